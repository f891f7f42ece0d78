package com.talnolio.happymod.Model;

/**
 * One tip of the content JSON array: its "Title", "Image" URL and "Content".
 */
public class Tips {
    private String Title;
    private String Image;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
