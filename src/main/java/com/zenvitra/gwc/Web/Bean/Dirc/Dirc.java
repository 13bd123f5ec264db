/*
 * Plain dictionary entry pairing a name with its value. The fields are package-private, so code in
 * the same package can bypass the accessors.
 */
package com.zenvitra.gwc.Web.Bean.Dirc;

/**
 * 数据字典项
 */
public class Dirc
{
    String itemName;    // 字典项名称
    String itemValue;   // 字典项值

    public String getItemName(){
        return itemName;
    }

    public void setItemName(String itemName){
        this.itemName = itemName;
    }

    public String getItemValue(){
        return itemValue;
    }

    public void setItemValue(String itemValue){
        this.itemValue = itemValue;
    }
}
