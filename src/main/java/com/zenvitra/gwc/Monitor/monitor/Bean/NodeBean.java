/*
 * Turns a tree of Node objects into a tree of NodeBean wrappers that add a parent link, an expand
 * flag and a three-way check state (unchecked, checked, partly checked) for drawing a selectable
 * tree. The constructor copies each Node and wraps its children recursively, and transBeans does
 * this for an array of roots. When a node's check state changes through UpdateUIStateTree, the new
 * state is pushed down to every descendant. Each ancestor is then recomputed from its children, so
 * the whole tree stays consistent.
 */
package com.zenvitra.gwc.Monitor.monitor.Bean;

import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;

public class NodeBean extends Node {
    public static final int STATE_checked = 1;//选中
    public static final int STATE_unchecked = 0;//不选中
    public static final int STATE_partlyChecked = 2;//部分选中
    /**
     * False means the children are hidden. reverseShow flips it, and collapsing a node also
     * collapses the levels below it.
     */
    private boolean showChildren = false; //是否显示子节点，用于展开和折叠
    /**
     * Holds one of the STATE_ constants and starts at 0, which is STATE_unchecked.
     */
    private int UIState = 0;//用于确定UI中状态图片的展示
    private NodeBean parent;//作为父节点
    private NodeBean[] children;

    /**
     * Copies the inherited fields and wraps the child array recursively, setting each child's
     * parent to the new bean, so the whole subtree becomes NodeBeans. A node whose getChildren is
     * null keeps children null rather than an empty array.
     */
    public NodeBean(Node node) {
        super();
        parentId = node.getParentId();
        id = node.getId();
        text = node.getText();
        extra = node.getExtra();
        nodeType = node.getNodeType();
        leaf = node.getLeaf();
        iconCls = node.getIconCls();
        if (node.getChildren() != null) {
            Node[] tempNodes = node.getChildren();
            int count = tempNodes.length;
            children = new NodeBean[count];
            for (int i = 0; i < count; i++) {
                children[i] = new NodeBean(tempNodes[i]);
                children[i].setParent(this);
            }
        }
    }

    /**
     * Wraps each root separately, so roots have no parent. A null array gives null and an empty
     * array gives an empty array.
     */
    public static NodeBean[] transBeans(Node[] nodes) {
        NodeBean[] _nodeBean = null;
        if (nodes != null) {
            int count = nodes.length;
            _nodeBean = new NodeBean[count];
            for (int i = 0; i < count; i++) {
                _nodeBean[i] = new NodeBean(nodes[i]);
            }
        }
        return _nodeBean;
    }

    public boolean isShowChildren() {
        return showChildren;
    }

    public void setShowChildren(boolean showChildren) {
        this.showChildren = showChildren;
    }

    public int getUIState() {
        return UIState;
    }

    /*
     *用于刷新自身状态
     * */
    public void setUIState(int state) {
        // Touches no other node; use UpdateUIStateTree to keep descendants and ancestors in step.
        this.UIState = state;
    }

    public NodeBean getParent() {
        return parent;
    }

    public void setParent(NodeBean parent) {
        this.parent = parent;
    }

    @Override
    public NodeBean[] getChildren() {
        return children;
    }

    /**
     * Links each new child back to this node. The children inherit this node's state only when it
     * is fully checked or unchecked; under a partly checked parent they keep their own states.
     */
    public void setChildren(NodeBean[] children) {
        if(children != null) {
            for (NodeBean child : children) {
                child.setParent(this);
                if (UIState == STATE_unchecked || UIState == STATE_checked)
                    child.setUIState(UIState);
            }
        }
        this.children = children;
    }


    public void reverseShow() {
        showChildren = !showChildren;
        // Collapsing also clears the flag on every reachable descendant, so opening the node again
        // shows just one level.
        if (showChildren == false) {
            allChildrenNotShow(this);
        }
    }

    /**
     * * 递归收起所有子元素
     */
    private void allChildrenNotShow(NodeBean root) {
        // Descends only below nodes whose nodeType is 0; for any other type, this node's children
        // are left unchanged.
        if (root.getNodeType() == 0) {
            NodeBean[] childitems = root.getChildren();
            if (childitems != null) {
                for (NodeBean child : childitems) {
                    child.setShowChildren(false);
                    allChildrenNotShow(child);
                }
            }
        }
    }


    /**
     * 确认子树关系
     */
    public void UpdateUIStateTree(int selected_state) {

        // Sets this node, gives the same state to all descendants, then rechecks the ancestors.
        // For example, checking a folder checks all its leaves and may make its parent partly
        // checked.
        this.UIState = selected_state;
        updateChildState(selected_state);
        updateParentState();
    }


    private void updateChildState(int state) {
        if (this.children == null || this.children.length == 0) {
            return;
        }
        for (NodeBean child : this.children) {
            child.setUIState(state);
            child.updateChildState(state);
        }
    }


    /**
     * Derives the parent's state from all its children. If any child is partly checked, or two
     * children differ, the parent becomes partly checked; otherwise it takes their shared state.
     * The climb continues only when the parent's state actually changes. For example, with
     * children A checked and B unchecked, unchecking A makes the parent unchecked and moves on to
     * the grandparent.
     */
    private void updateParentState() {
        if (this.parent == null) {
            return;
        }
        NodeBean[] siblings = parent.getChildren();
        if (siblings != null) {
            // The -1 placeholder is replaced by the first sibling's state, and every later sibling
            // is compared with it.
            int checkcount = -1;
            for (int i = 0; i < siblings.length; i++) {
                NodeBean child = siblings[i];
                if (child.getUIState() == STATE_partlyChecked) {
                    if (parent.getUIState() != STATE_partlyChecked) {
                        parent.setUIState(STATE_partlyChecked);
                        parent.updateParentState();
                    }
                    return;
                }
                if (i == 0) {
                    checkcount = child.getUIState();
                }
                if (child.getUIState() != checkcount) {
                    if (parent.getUIState() != STATE_partlyChecked) {
                        parent.setUIState(STATE_partlyChecked);
                        parent.updateParentState();
                    }
                    return;

                }
            }
            // Reached only when all siblings share one state that is not partly checked.
            if (parent.getUIState() != checkcount) {
                parent.setUIState(checkcount);
                parent.updateParentState();
            }
        }
    }




    @Override
    public String toString() {
        // Builds a recursive dump: this node's text and state, then each child's dump wrapped in
        // braces.
        String result = "";
        result += "text==" + text + "-----uiState==" + UIState;
        NodeBean[] children = getChildren();
        if (children != null) {
            String _childrentostring = "";
            for (NodeBean child : children) {
                _childrentostring += "----children:";
                _childrentostring += "{\n" + child.toString() + "\n}";
            }
            result += _childrentostring;
        }
        return result;
    }
}
