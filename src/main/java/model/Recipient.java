/*
 * Recipient is a data entity whose identity is a single string id, stored in enabled2. Display
 * details such as the name, avatar Uri and two theme integers sit beside it in transient fields.
 * Equality and hashing use the id alone, so lookups and sets treat recipients with the same id as
 * one. copyFrom refreshes those details from another instance and keeps the target's id.
 */
package model;

import android.net.Uri;

import db.ColumnInfo;

public class Recipient extends Entity {
    /**
     * This is the only field with a column annotation, and the only one used by equals and
     * hashCode.
     */
    @ColumnInfo("id")
    protected String enabled2;
    /**
     * Transient, so default Java serialization skips these fields; they are filled through setters
     * or copyFrom.
     */
    protected transient String continuous;
    protected transient Uri improvedMeasuring;
    protected transient String betweenDays;
    protected transient String connectRetryLimit;
    protected transient int styleable38, styleable39;

    public Recipient(String recipient) {
        this.enabled2 = recipient;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof Recipient)) return false;
        Recipient other = (Recipient) obj;
        return enabled2.equals(other.enabled2);
    }

    @Override
    public int hashCode() {
        return enabled2.hashCode();
    }

    public String getEnabled2() {
        return enabled2;
    }

    public void setEnabled2(String enabled2) {
        this.enabled2 = enabled2;
    }

    public String getConnectRetryLimit() {
        return connectRetryLimit;
    }

    public void setConnectRetryLimit(String connectRetryLimit) {
        this.connectRetryLimit = connectRetryLimit;
    }

    public String getContinuous() {
        return continuous;
    }

    public void setContinuous(String continuous) {
        this.continuous = continuous;
    }

    public String getBetweenDays() {
        return betweenDays;
    }

    public void setBetweenDays(String nickName) {
        this.betweenDays = nickName;
    }

    public Uri getImprovedMeasuring() {
        return improvedMeasuring;
    }

    public void setImprovedMeasuring(Uri avatar) {
        this.improvedMeasuring = avatar;
    }

    public boolean isContact() {
        return enabled2 != null && enabled2.equals("contact://**");
    }

    public boolean isGroup() {
        return enabled2 != null && enabled2.startsWith("group://");
    }

    public int getStyleable38() {
        return styleable38;
    }

    public void setStyleable38(int theme) {
        this.styleable38 = theme;
    }

    public int getStyleable39() {
        return styleable39;
    }

    public void setStyleable39(int themeRes) {
        this.styleable39 = themeRes;
    }

    @Override
    public Extra getExtra() {
        // Recipients carry no Extra, so callers get null here.
        return null;
    }

    /**
     * Every transient field is copied but enabled2 is not, so the target keeps its identity and
     * hash. The Uri and String references are shared, not duplicated.
     */
    public void copyFrom(Recipient recipient) {
        setContinuous(recipient.getContinuous());
        setConnectRetryLimit(recipient.getConnectRetryLimit());
        setBetweenDays(recipient.getBetweenDays());
        setImprovedMeasuring(recipient.getImprovedMeasuring());
        setStyleable38(recipient.getStyleable38());
        setStyleable39(recipient.getStyleable39());
    }
}
