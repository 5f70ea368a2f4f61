package com.peldeno.shipmap;

/**
 * A ship type of the AIS layer: its number, name and the colour its ships are drawn in.
 */
public class ShipType {
    private String number = "";
    private String name = "";
    private String color = "";

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
