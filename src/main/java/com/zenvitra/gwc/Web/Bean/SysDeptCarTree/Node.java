/*
 * Serializable node of the system, department and vehicle tree. It carries its id, parent id,
 * label, type and leaf flags, icon class and an array of child nodes, so one object can hold a
 * whole subtree. The fields are protected, so subclasses reach them directly. tag is a free string
 * kept alongside the other fields. getHostId is the only accessor with logic; it splits the id to
 * pull out its second part.
 */
package com.zenvitra.gwc.Web.Bean.SysDeptCarTree;

import java.io.Serializable;

/**
 * 机构车辆树的节点
 */
public class Node implements Serializable {
    /** 父节点ID */
    protected String parentId;
    /** 节点ID：系统/机构为 "appSysId_appDeptId"，车辆为 "xxx_hostId"，通道为 "hostId_channelIndex" */
    protected String id;
    /** 节点名称 */
    protected String text;
    /** 附加信息（车辆节点为 "xxx:yyy"，冒号后的部分显示在名称后面） */
    protected String extra;
    /** 节点类型：1 系统，2 机构，3 车辆 */
    protected int nodeType;
    /** 是否叶子节点：1 是，0 否 */
    protected int leaf;
    /** 图标类型：sys、dept ... */
    protected String iconCls;
    /** 子节点 */
    protected Node[] children;
    /** 标记（统计时记下部门的 subordinate，不是后台的字段） */
    protected String tag;

    public Node() {
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public Node[] getChildren() {
        return children;
    }

    public void setChildren(Node[] children) {
        this.children = children;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 车辆节点的车辆ID：节点ID "xxx_hostId" 中 '_' 后面的部分
     */
    public String getHostId() {
        // A null id yields null rather than throwing.
        if (id == null) {
            return null;
        }
        // split("_") puts the part after the first underscore in ids[1], so "a_b_c" gives "b", not
        // "b_c". An id with no underscore comes back unchanged. split drops trailing empty
        // strings, so "a_" has length 1 and is returned whole.
        String[] ids = id.split("_");
        return ids.length >= 2 ? ids[1] : id;
    }
}
