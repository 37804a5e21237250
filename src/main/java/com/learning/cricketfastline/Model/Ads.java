/*
 * Holds one advertisement as three text fields (image, isFullOrBanner, URL), each null until its
 * setter runs.
 */
package com.learning.cricketfastline.Model;

import java.io.Serializable;

public class Ads implements Serializable {
    /**
     * Fields are package-private, so same-package code can bypass the accessors.
     */
    String image,isFullOrBanner,URL;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsFullOrBanner() {
        return isFullOrBanner;
    }

    public void setIsFullOrBanner(String isFullOrBanner) {
        this.isFullOrBanner = isFullOrBanner;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
