package com.zenvitra.gwc.Web.Bean.BrandNew;

/**
 * Response_BrandNew 列表中的一项（app 里没有读取它的成员的地方）
 */
public class BrandNew
{
}
