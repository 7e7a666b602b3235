/*
 * Reply of brand/categoryProduct. An outer component carries its id, its brand and its theme
 * colour, and holds one ItemsBean for each category. Only the nested ItemsBean declares
 * Serializable. BrandCategoryProductListActivity reads one of them back from the Intent extra
 * "brand_category_bean_Key" and lists its products.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

/**
 * A brand home component listing the brand's categories, each with a few products
 * (brand/categoryProduct).
 */
public class BrandCategroyProductBean {

    private String component_id;

    private String brandId;

    private String brandThemeColor;

    private List<ItemsBean> items;

    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandThemeColor() {
        return brandThemeColor;
    }

    public void setBrandThemeColor(String brandThemeColor) {
        this.brandThemeColor = brandThemeColor;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One category of the component with its products. BrandCategoryProductListActivity shows
     * cateName as its title and treats a null cateProduct as a category with no products.
     */
    public static class ItemsBean implements java.io.Serializable {

        private String cateName;

        private String categoryId;

        private String cateImage;

        /**
         * The list reference is stored as given and returned as it is, so changes made through
         * either side are seen by the other.
         */
        private List<ProductInfo> cateProduct;

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCateImage() {
            return cateImage;
        }

        public void setCateImage(String cateImage) {
            this.cateImage = cateImage;
        }

        public List<ProductInfo> getCateProduct() {
            return cateProduct;
        }

        public void setCateProduct(List<ProductInfo> cateProduct) {
            this.cateProduct = cateProduct;
        }
    }
}
