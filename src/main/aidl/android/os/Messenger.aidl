package android.os;

parcelable Messenger;
