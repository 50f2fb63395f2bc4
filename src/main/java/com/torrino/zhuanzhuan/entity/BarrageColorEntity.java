/*
 * Plain holder for one barrage color entry: an id, a name and a color value string, exposed both
 * as public fields and through getters and setters.
 */
package com.torrino.zhuanzhuan.entity;

public class BarrageColorEntity {

    public int barrage_color_id;
    public String color_name;
    /**
     * color_value is kept as text; nothing here parses it.
     */
    public String color_value;

    public int getBarrage_color_id() {
        return barrage_color_id;
    }

    public void setBarrage_color_id(int barrage_color_id) {
        this.barrage_color_id = barrage_color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getColor_value() {
        return color_value;
    }

    public void setColor_value(String color_value) {
        this.color_value = color_value;
    }
}
