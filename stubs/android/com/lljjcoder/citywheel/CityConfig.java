// Stand-in for citypickerview (com.lljjcoder.citywheel, not served by Maven Central): the config the app's
// BaseActivity.getCityConfig() hands to CityPickerView.setConfig; only a title.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
