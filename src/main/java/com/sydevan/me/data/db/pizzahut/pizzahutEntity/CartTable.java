/*
 * A parcelable cart row. writeToParcel and the Parcel constructor move the fields in one fixed
 * order, and clone copies a row field by field.
 */
package com.sydevan.me.data.db.pizzahut.pizzahutEntity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cart entry: the product, the request JSON sent for it, its price and quantity, and the
 * customization details shown in the cart.
 */
public class CartTable implements Parcelable, Cloneable {

    public int productId;
    public int catId;
    public String name;
    public String image;
    public String json;
    public boolean isDeal;
    public int quantity;
    public float price;
    public String customizationData;

    public CartTable() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * must change both methods, or every later value is read from the wrong position.
     */
    protected CartTable(Parcel in) {
        productId = in.readInt();
        catId = in.readInt();
        name = in.readString();
        image = in.readString();
        json = in.readString();
        // The boolean travels as one byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        isDeal = in.readByte() != 0;
        quantity = in.readInt();
        price = in.readFloat();
        customizationData = in.readString();
    }

    public static final Creator<CartTable> CREATOR = new Creator<CartTable>() {
        @Override
        public CartTable createFromParcel(Parcel in) {
            return new CartTable(in);
        }

        @Override
        public CartTable[] newArray(int size) {
            return new CartTable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeInt(catId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(json);
        dest.writeByte((byte) (isDeal ? 1 : 0));
        dest.writeInt(quantity);
        dest.writeFloat(price);
        dest.writeString(customizationData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
