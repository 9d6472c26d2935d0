// A song passed through PlayerServiceAIDL (the Java class is Parcelable).
package com.weldetro.smartset.music.model;

parcelable SongBean;
