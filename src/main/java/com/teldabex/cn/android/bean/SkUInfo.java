/*
 * Holds one option choice as three strings: an option type id, its title id and a title. The
 * single constructor sets them, setters can change them, and nothing is parsed or checked.
 */
package com.teldabex.cn.android.bean;

public class SkUInfo {
     private String optionTypeId;
     private String optionTypeTitleId;
     private String title;

    /**
     * All three arguments are Strings, so the compiler does not check their order.
     */
    public SkUInfo(String optionTypeId, String optionTypeTitleId, String title) {
        this.optionTypeId = optionTypeId;
        this.optionTypeTitleId = optionTypeTitleId;
        this.title = title;
    }

    public String getOptionTypeId() {
        return optionTypeId;
    }

    public void setOptionTypeId(String optionTypeId) {
        this.optionTypeId = optionTypeId;
    }

    public String getOptionTypeTitleId() {
        return optionTypeTitleId;
    }

    public void setOptionTypeTitleId(String optionTypeTitleId) {
        this.optionTypeTitleId = optionTypeTitleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
