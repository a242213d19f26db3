// Stand-in for cn.jiguang.verifysdk.api.JVerifyUIConfig of the JVerification one-key login SDK (no
// registry serves it): the look of the one-key authorization page. One-key login is a sign-in
// service that is not rebuilt and its page is never shown here, so the Builder only accepts the
// settings the app makes (each setter returns the Builder) and keeps none of them.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {

        public Builder setNavHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean transparent) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setLogoOffsetBottomY(int offset) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberFieldOffsetBottomY(int offset) {
            return this;
        }

        public Builder setNumberTextBold(boolean bold) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnBottomOffsetY(int offset) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            return this;
        }

        /**
         * This stub drops the toast; in the SDK it is the hint shown when login is tapped with the
         * privacy box unchecked.
         */
        public Builder enableHintToast(boolean enable, Toast toast) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyText(String begin, String middle1, String middle2, String end) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return this;
        }

        public Builder setPrivacyNavColor(int color) {
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        /**
         * The config returned here carries none of the values set above, so setCustomUIWithConfig
         * has nothing to apply. The SDK uses these settings to lay out its authorization page.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
