// Stand-in for the maker's com.youyi.yychosesdk.models.album.entity.Photo: a taken photo's file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
