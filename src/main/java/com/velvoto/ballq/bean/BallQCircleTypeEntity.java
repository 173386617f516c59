/*
 * Holds one circle section and moves it through a Parcel so that a list of sections fits in an
 * Intent extra. writeToParcel writes id, name, type, portrait and portraitSub1 in that order, and
 * the Parcel constructor reads them back in the same order. CREATOR is the hook the platform calls
 * to rebuild single sections and arrays of them.
 */
package com.velvoto.ballq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circle section of bbs/section/list (dataMap.sections). Parcelable: the section list is handed
 * to the post screen as an extra.
 */
public class BallQCircleTypeEntity implements Parcelable
{
    private int id;
    private String name;
    private int type;
    private String portrait;
    private String portraitSub1;

    public BallQCircleTypeEntity ()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same place in both methods, or every later field is read from the wrong slot.
     */
    protected BallQCircleTypeEntity (Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        portrait = in.readString();
        portraitSub1 = in.readString();
    }

    /**
     * Parcelable requires this field under exactly this name; newArray gives the platform typed
     * arrays of the right size when it unpacks a list.
     */
    public static final Creator<BallQCircleTypeEntity> CREATOR = new Creator<BallQCircleTypeEntity>()
    {
        @Override
        public BallQCircleTypeEntity createFromParcel (Parcel in)
        {
            return new BallQCircleTypeEntity(in);
        }

        @Override
        public BallQCircleTypeEntity[] newArray (int size)
        {
            return new BallQCircleTypeEntity[size];
        }
    };

    @Override
    public int describeContents ()
    {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(portrait);
        dest.writeString(portraitSub1);
    }

    public int getId ()
    {
        return id;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public int getType ()
    {
        return type;
    }

    public void setType (int type)
    {
        this.type = type;
    }

    /** The icon of the section when not selected. */
    public String getPortrait ()
    {
        return portrait;
    }

    /** The icon of the section when selected. */
    public String getPortraitSub1 ()
    {
        return portraitSub1;
    }
}
