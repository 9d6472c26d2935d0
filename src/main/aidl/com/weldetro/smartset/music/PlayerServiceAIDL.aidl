// The player service's interface, implemented by PlayerService.PlayerServiceBinder and used
// through AIDLDumper.
package com.weldetro.smartset.music;

import com.weldetro.smartset.music.model.SongBean;

interface PlayerServiceAIDL {
    boolean isPlaying();
    List getPlayList();
    void setPlayList(in List<SongBean> songs);
    long getDuration();
    long getCurrent();
    SongBean getCurrentSong();
    void updateSettings(int repeat, boolean shuffle);
    SongBean getPrevSong();
    SongBean getNextSong();
    void play(in SongBean song);
    void next();
    void previous();
    void pause();
    void resume(in SongBean song);
    void prepare(int index);
    void seek(int position);
    void requestFocus();
    void fetchSongs();
    int getIndex();
    int getCurrentPosition();
    int getLastSongPosition();
}
