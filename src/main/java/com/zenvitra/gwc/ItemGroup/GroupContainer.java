/*
 * Turns the fields of any bean into a vertical list of label/value rows. The constructor gathers
 * the bean class's fields, superclass fields first, and orders them by showArr. It keeps only
 * FieldName-annotated fields and adds one DisEditableItemGroup per field to the inflated layout.
 * setTbean runs the same selection on a new bean and rewrites the existing rows by index, so the
 * new bean must produce the same field list as the one used at construction. With hideEmptyValue
 * set, rows whose value is empty or the text "null" are hidden.
 */
package com.zenvitra.gwc.ItemGroup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.DpPxUtil;
import com.zenvitra.gwc.Util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupContainer<T> {
    private T tbean;
    private View contentView;
    private Context context;
    /**
     * Rows kept in the same order as the selected fields; updateFieldViewByBean pairs rows with
     * fields by position.
     */
    private List<DisEditableItemGroup> itemGroupViews = new ArrayList<>();
    /**
     * Display keys in display order; null means every annotated field in declaration order, with
     * superclass fields first.
     */
    private String[] showArr;
    /**
     * Defaults to true in the shorter constructors.
     */
    private boolean hideEmptyValue;//是否隐藏空值
    public void setTbean(T tbean) {
        this.tbean = tbean;
        // Existing rows are reused, not rebuilt, so this never adds or removes rows.
        updateFieldViewByBean(tbean);
    }
    public GroupContainer(Context context, T t,String[] showArr){
        this(context,t,showArr,true);
    }
    public GroupContainer(Context context, T t,String[] showArr,boolean hideEmptyValue){
        this(context,t,showArr,hideEmptyValue,15,5);
    }
    /**
     * t must be non-null because its runtime class drives the field lookup; the padding values are
     * in dp and are converted for each row.
     */
    public GroupContainer(Context context, T t,String[] showArr,boolean hideEmptyValue,int h_padding_dp,int v_padding_dp){
        this.tbean = t;
        this.showArr = showArr;
        this.context = context;
        this.hideEmptyValue = hideEmptyValue;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_group_container,null,false);
        LinearLayout linearLayout = contentView.findViewById(R.id.basicInfoLayout);

        List<Field> fieldList = getAllFields(t.getClass());
        // Example: showArr {"Name","Amount"} picks the field keyed Name and then the one keyed
        // Amount, whatever their declaration order; keys with no matching field are skipped.
        List<Field> orderFields = getOrderFields(showArr,fieldList);
        // Matters only when showArr is null, because getOrderFields already returns only annotated
        // fields otherwise.
        List<Field> filedFiledName = getExtactByAnnotion(orderFields);

        addFieldToView(filedFiledName,linearLayout,h_padding_dp,v_padding_dp);//通过反射，取得FieldName的注解Key
    }

    //反射Class类的所有属性，包括父类的属性
    private List<Field> getAllFields(Class clazz){
        Field[] fields;
        List<Field> fieldList = new ArrayList<>();
        fields = clazz.getDeclaredFields();
        Class superClass = clazz.getSuperclass();
        // Recursion stops at Object, matched by name ignoring case. Superclass fields are added
        // before this class's own fields, so they come first in the list.
        if(superClass !=null && !superClass.getName().toLowerCase().equals("java.lang.object")){
            List<Field> superFields = getAllFields(superClass);
            fieldList.addAll(superFields);
        }
        if(fields!=null)
            Collections.addAll(fieldList,fields);

        return fieldList;
    }

    private List<Field> getExtactByAnnotion(List<Field> fields){
        // Returns null only for null input; empty input gives an empty list.
        if(fields !=null){
            List<Field> fieldList = new ArrayList<>();
            for(Field f :fields){
                if(f.isAnnotationPresent(FieldName.class)){
                    fieldList.add(f);
                }
            }
            return fieldList;
        }
        return null;
    }

    /**
     * 更新
     * @param t
     */
    private void updateFieldViewByBean(T t){
        // The field list is worked out again from t's runtime class on each call instead of being
        // cached from construction.
        List<Field> filedFiledName = getAllFields(t.getClass());
        List<Field> orderFields = getOrderFields(showArr,filedFiledName);
        List<Field> fieldList = getExtactByAnnotion(orderFields);
        if(this.itemGroupViews != null){
            for(int i=0;i<itemGroupViews.size();i++){
                DisEditableItemGroup itemGroup =  itemGroupViews.get(i);
                // Requires fieldList to have at least as many entries as itemGroupViews; they line
                // up because both come from the same selection and ordering.
                Field field = fieldList.get(i);
                field.setAccessible(true);
                String key = field.getAnnotation(FieldName.class).key();
                String value = null;
                try {
                    Log.i("TAG","key-->"+key);
                    // A non-null value is shown through its toString text, and a null field leaves
                    // value null.
                    if(field.get(t)!=null){
                        if(field.get(t).getClass().isPrimitive()) {
                            value = ""+ field.get(t);
                        }else {
                            value =field.get(t).toString();
                        }
                    }

                    Log.i("TAG","---fieldList.value--"+value);
                    // Visibility changes only when hideEmptyValue is set; otherwise every row
                    // keeps its current visibility.
                    if(hideEmptyValue) {
                        // Example: a null field leaves value null and hides the row, and a field
                        // whose toString gives "null" is hidden as well.
                        if (value == null || value.isEmpty() || value.equals("null")) {
                            itemGroup.getItemGroupView().setVisibility(View.GONE);
                        }else{
                            itemGroup.getItemGroupView().setVisibility(View.VISIBLE);
                        }
                    }
                    // The label is the key followed by a colon, so key Amount shows "Amount:".
                    itemGroup.keyText.setText(StringUtil.format("%s%s",key,":"));
                    // A null value clears the text.
                    itemGroup.valueText.setText(value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void addFieldToView(List<Field> fields, ViewGroup viewGroup,int h_padding,int v_padding){
        if(fields!=null && fields.size()>0){
            for(Field f :fields){
                f.setAccessible(true);
                if(f.isAnnotationPresent(FieldName.class)){
                    FieldName annotation = f.getAnnotation(FieldName.class);
                    try {
                        String key = annotation.key();
                        // The string concatenation turns a null field into the text "null", which
                        // the empty check below treats as empty.
                        String value = ""+f.get(tbean);

                        DisEditableItemGroup itemGroup = toGetItemGroupView(context, key, value);
                        View itemGroupView = itemGroup.getItemGroupView();
                        // Padding is converted from dp for each row, with horizontal padding on
                        // left and right and vertical padding on top and bottom.
                        int h_padding_px = DpPxUtil.Dp2Px(context, h_padding);
                        int v_padding_px = DpPxUtil.Dp2Px(context, v_padding);
                        itemGroupView.setPadding(h_padding_px,v_padding_px,h_padding_px,v_padding_px);
                        viewGroup.addView(itemGroupView);
                        // Hidden rows are stored too, which keeps row indexes aligned with the
                        // field list for later updates.
                        itemGroupViews.add(itemGroup);
                        if(hideEmptyValue) {
                            if (TextUtils.isEmpty(value) || value.equals("null")) {
                                itemGroup.getItemGroupView().setVisibility(View.GONE);
                                continue;
                            } else {
                                itemGroup.getItemGroupView().setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    //获取根据显示的顺序的属性列表
    private List<Field> getOrderFields(String[] orders, List<Field> fields){
        // Output order follows orders, not the class; a key repeated in orders gives repeated rows
        // for the same field.
        List<Field> fieldList = new ArrayList<>();
        if(orders != null) {
            for (String show : orders) {
                Field f = FieldsContainsShowItem(show, fields);
                if (f != null)
                    fieldList.add(f);
            }
        }else{
            // Without orders, every field is passed on, annotated or not, and getExtactByAnnotion
            // filters them afterwards.
            fieldList.addAll(fields);
        }
        return fieldList;
    }
    //List<Field>是否包含Field
    private Field FieldsContainsShowItem(String showItem, List<Field> fields) {
        // Returns the first annotated field whose key matches. If a class and its superclass use
        // the same key, the superclass field wins because it is listed first.
        if(showItem!=null){
            for(Field f1:fields) {
                f1.setAccessible(true);
                if (f1.isAnnotationPresent(FieldName.class)) {
                    if(showItem.equals(f1.getAnnotation(FieldName.class).key())){
                        return f1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires keyText and valueText to be bound by the time the DisEditableItemGroup constructor
     * returns, because they are written straight away.
     */
    private DisEditableItemGroup toGetItemGroupView(Context context, String key, String value){
        DisEditableItemGroup itemGroup = new DisEditableItemGroup(context);
        itemGroup.keyText.setText(StringUtil.format("%s%s",key,":"));
        itemGroup.valueText.setText(value);
        return itemGroup;
    }

    public View getContentView() {
        return contentView;
    }

}
