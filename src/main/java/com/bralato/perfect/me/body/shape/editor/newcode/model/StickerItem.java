package com.bralato.perfect.me.body.shape.editor.newcode.model;

/**
 * One entry of the tool list: an icon drawable id and a name.
 */
public class StickerItem {

    private int drawable;
    private String name;
    private boolean selected;

    public StickerItem(int drawable, String name, boolean selected) {
        this.drawable = drawable;
        this.name = name;
        this.selected = selected;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }
}
