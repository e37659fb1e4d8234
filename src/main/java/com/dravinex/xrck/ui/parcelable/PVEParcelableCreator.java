/*
 * Supplies the Parcelable.Creator that PVEParcelable.CREATOR exposes, building each object through
 * PVEParcelable's Parcel constructor. The raw interface methods return Object and delegate to the
 * typed create and createArray.
 */
package com.dravinex.xrck.ui.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

class PVEParcelableCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel target) {
        return create(target);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public PVEParcelable create(final Parcel target) {
        return new PVEParcelable(target);
    }

    public PVEParcelable[] createArray(final int size) {
        return new PVEParcelable[size];
    }
}
