/*
 * Turns a JSON array of categories into a tree and links each node to its parent. parse lets Gson
 * fill every field, including nested subs, then applyParent walks the tree depth-first and sets
 * parent from the nesting. For example, [{A, subs:[{B}]}] leaves A.parent null and sets B.parent
 * to A.
 */
package com.teldabex.cn.android.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.util.Utility;

import java.util.List;

/**
 * 카테고리 정보
 */

public class CategoryItem extends BaseModel {
    private int categoryId;
    private String code;
    private String name;
    private int parentId;
    private String type;
    private int depth;
    private List<CategoryItem> subs;

    private CategoryItem parent;

    /**
     * Returns null when Utility.isValid rejects the input; otherwise top-level items get a null
     * parent.
     */
    public static List<CategoryItem> parse(String data)
    {
        List<CategoryItem> categoryItems = null;

        if(!Utility.isValid(data)) {
        } else {
            Gson gson = new Gson();
            categoryItems = gson.fromJson(data, new TypeToken<List<CategoryItem>>() {}.getType());

            applyParent(null, categoryItems);
        }

        return categoryItems;
    }

    /**
     * Overwrites any parent Gson set, so parent follows the list nesting rather than parentId.
     * Recursion goes as deep as the tree, and ends at items whose subs is null or empty.
     */
    private static void applyParent(CategoryItem parent, List<CategoryItem> childs)
    {
        for(CategoryItem child : childs) {
            child.parent = parent;

            if(child.getSubs() != null && child.getSubs().size() > 0) {
                applyParent(child, child.getSubs());
            }
        }
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public int getDepth() {
        return depth;
    }

    public List<CategoryItem> getSubs() {
        return subs;
    }

    public CategoryItem getParent() {
        return parent;
    }

    public void setParent(CategoryItem parent) {
        this.parent = parent;
    }
}
