/*
 * Holds one row of the dialling-code picker. The public firsetNumber is the only field set from
 * outside without a setter. clone gives a shallow copy, so firsetNumber can differ between copies
 * of the same country.
 */
package com.selretix.bitcoindog.bean;

/**
 * One country of the dialling-code list: ISO code, name, other name, dialling number.
 */
public class CountryBean implements Cloneable {

    /**
     * Section letter of the sticky-header list (or the hot-area label).
     */
    public String firsetNumber;

    private String code;
    private String name;
    private String other;
    private String number;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Shallow copy through Object.clone, so the strings are shared, which is harmless because
     * String is immutable. The catch cannot be reached because the class implements Cloneable.
     */
    @Override
    public CountryBean clone() {
        try {
            return (CountryBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
