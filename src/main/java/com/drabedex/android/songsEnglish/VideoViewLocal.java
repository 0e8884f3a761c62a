/*
 * Full-screen player for locally downloaded songs. onCreate finds the views, then loads the
 * playlist extra and the starting song, then attaches listeners. Playback starts in onResume from
 * the saved position. Touches go through a GestureDetector, and the overlay controls are hidden
 * automatically by controlHandler's delayed message 4. Listener objects receive this activity and
 * work on its package-visible fields.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.songsEnglish.adapter.ThumbnailAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayListEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the downloaded songs of the "playlist" extra from "pos" with the platform's VideoView;
 * startPlayback opens it when setting SO is 1.
 */
public class VideoViewLocal extends BaseActivity
{
    VideoView videoPlayer;
    Context context;
    FinalDb dbHelper;
    List<SongEntity> songs = new ArrayList<SongEntity>();
    /**
     * Index into songs of the playing song; starts at the intent's pos extra.
     */
    int currentIndex;
    String currentUrl;
    Uri currentUri;
    /**
     * Playback position in ms, saved in onPause and sought to in onResume; 0 on the first start.
     */
    int savedPosition = 0;
    // 0 plays on, 1 repeats the song, 2/3/4 stop after 3/5/10 songs; playCount counts them.
    int playMode = 0;
    int playCount = 0;
    boolean isPlaying = true;
    // Taps act while controlsShown; a single tap shows the controls, a double tap hides them.
    boolean controlsShown = true;
    boolean singleTapKeepsHidden = false;
    boolean doubleTapShows = false;
    /**
     * Whether the song list panel returns when the controls reappear; hideControls leaves it
     * unchanged.
     */
    boolean panelVisible = false;
    View controlsView;
    View bottomControlsView;
    View panel;
    ListView songList;
    ThumbnailAdapter thumbnailAdapter;
    TextView titleText;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar progressBar;
    ImageButton playPauseButton;
    ImageButton listButton;
    ImageView backButton;
    ImageView modeButton;
    /**
     * Same view as modeButton, held under a second name.
     */
    View menuAnchor;
    ImageView controlsToggleButton;
    /**
     * Popup holding the five play-mode rows, built in initViews.
     */
    PopupWindow modePopup;
    RelativeLayout modeNone;
    RelativeLayout modeRepeatOne;
    RelativeLayout modeThree;
    RelativeLayout modeFive;
    RelativeLayout modeTen;
    private GestureDetector gestureDetector;
    // Message 3 shows the controls and 4 hides them; message 0 refreshes the progress.
    Handler controlHandler = new Handler(new LocalHandlerCallback(this));
    Handler progressHandler = new LocalProgressHandler(this);

    // Drops the pending auto-hide.
    void cancelHide()
    {
        this.controlHandler.removeMessages(4);
    }

    // Hides the controls 3 seconds from now.
    void scheduleHide()
    {
        this.controlHandler.sendEmptyMessageDelayed(4, 3000);
    }

    /**
     * The panel comes back only when panelVisible is set, so a closed list stays closed.
     */
    void showControls()
    {
        this.controlsView.setVisibility(View.VISIBLE);
        this.bottomControlsView.setVisibility(View.VISIBLE);
        if (this.panelVisible) this.panel.setVisibility(View.VISIBLE);
    }

    void hideControls()
    {
        // The mode popup is dismissed too, so it does not stay over hidden controls.
        this.modePopup.dismiss();
        this.controlsView.setVisibility(View.GONE);
        this.bottomControlsView.setVisibility(View.GONE);
        this.panel.setVisibility(View.GONE);
    }

    void showPopup(View parent, int x, int y, int location)
    {
        // Shows below parent offset by x and y; the focus and outside-touch flags set afterwards
        // take effect through update().
        this.modePopup.showAsDropDown(parent, x, y);
        this.modePopup.setFocusable(true);
        this.modePopup.setOutsideTouchable(true);
        this.modePopup.update();
    }

    // The downloaded file of the song; the title follows it.
    String getSongUrl(SongEntity song)
    {
        this.titleText.setText(song.getTitle());
        return DownloadStorageUtils.getDownloadedPath(song, this.context);
    }

    @Override
    protected void initViews()
    {
        // Must run before initData and initListeners, which use these fields.
        this.videoPlayer = ((VideoView)findViewById(R.id.video_local));
        this.controlsView = findViewById(R.id.controls);
        this.bottomControlsView = findViewById(R.id.controls_container);
        this.panel = findViewById(R.id.list_container);
        this.songList = ((ListView)findViewById(R.id.grid_list));
        this.backButton = ((ImageView)findViewById(R.id.button_back));
        this.modeButton = ((ImageView)findViewById(R.id.button_reload));
        this.menuAnchor = this.modeButton;
        this.titleText = ((TextView)findViewById(R.id.text_title));
        this.progressBar = ((SeekBar)findViewById(R.id.seek));
        this.playPauseButton = ((ImageButton)findViewById(R.id.button_play_pause));
        this.listButton = ((ImageButton)findViewById(R.id.button_menu));
        this.currentTimeView = ((TextView)findViewById(R.id.text_current_time));
        this.totalTimeView = ((TextView)findViewById(R.id.text_total_time));
        this.controlsToggleButton = ((ImageView)findViewById(R.id.button_toggle));

        View popupView = LayoutInflater.from(this).inflate(R.layout.popwin_buffer_set, null);
        this.modePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background so only the inflated layout is visible.
        this.modePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rows are looked up in the popup view, not the activity layout, because they belong
        // to popwin_buffer_set.
        this.modeNone = ((RelativeLayout)popupView.findViewById(R.id.model1));
        this.modeRepeatOne = ((RelativeLayout)popupView.findViewById(R.id.model2));
        this.modeThree = ((RelativeLayout)popupView.findViewById(R.id.model3));
        this.modeFive = ((RelativeLayout)popupView.findViewById(R.id.model4));
        this.modeTen = ((RelativeLayout)popupView.findViewById(R.id.model5));
    }

    @Override
    protected void initData()
    {
        // Needs the playlist extra; a missing extra or an out-of-range pos throws in this method.
        this.dbHelper = DatabaseProvider.getDatabase(this.context);
        this.currentIndex = getIntent().getIntExtra("pos", 0);
        this.songs.addAll(((PlayListEntity)getIntent().getSerializableExtra("playlist")).getSonglist());
        // The list panel starts hidden, matching panelVisible's initial false.
        this.panel.setVisibility(View.GONE);
        this.thumbnailAdapter = new ThumbnailAdapter(this.context, this.songs);
        this.songList.setAdapter(this.thumbnailAdapter);
        // Highlights the current song and scrolls so the row above it is at the top, e.g. pos 5
        // puts row 4 first, while pos 0 stays at 0.
        this.thumbnailAdapter.setSelectedPosition(this.currentIndex);
        this.songList.setSelection(this.currentIndex == 0 ? 0 : this.currentIndex - 1);
        this.currentUrl = getSongUrl(this.songs.get(this.currentIndex));
        this.currentUri = Uri.parse(this.currentUrl);
        // Only sets the source; start happens in onResume.
        this.videoPlayer.setVideoURI(this.currentUri);
        this.videoPlayer.requestFocus();
    }

    @Override
    protected void initListeners()
    {
        // Player events, the seek bar, gestures and the buttons each get a listener object holding
        // this activity; each of the five mode rows gets its own LocalModeClickListener.
        this.videoPlayer.setOnPreparedListener(new LocalPreparedListener(this));
        this.videoPlayer.setOnCompletionListener(new LocalCompletionListener(this));
        this.videoPlayer.setOnErrorListener(new LocalErrorListener(this));
        this.progressBar.setOnSeekBarChangeListener(new LocalSeekBarListener(this));
        // onTouchEvent depends on this detector, so touches are handled only after initListeners
        // has run.
        this.gestureDetector = new GestureDetector(this, new LocalGestureListener(this));
        this.playPauseButton.setOnClickListener(new LocalPlayPauseListener(this));
        this.songList.setOnScrollListener(new LocalScrollListener(this));
        this.songList.setOnItemClickListener(new LocalItemClickListener(this));
        this.controlsToggleButton.setOnClickListener(new LocalTimerToggleListener(this));
        this.modeButton.setOnClickListener(new LocalMenuClickListener(this));
        this.listButton.setOnClickListener(new LocalControlsToggleListener(this));
        this.backButton.setOnClickListener(new LocalFinishClickListener(this));
        this.modeNone.setOnClickListener(new LocalModeClickListener(this));
        this.modeRepeatOne.setOnClickListener(new LocalModeClickListener(this));
        this.modeThree.setOnClickListener(new LocalModeClickListener(this));
        this.modeFive.setOnClickListener(new LocalModeClickListener(this));
        this.modeTen.setOnClickListener(new LocalModeClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_local);
        // context is set first because initData reads it, and the three init steps run in view,
        // data, listener order.
        this.context = this;
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onResume()
    {
        // Continues from the position saved in onPause, or 0 the first time, then restarts the
        // auto-hide, cancelling first so only one hide message is pending.
        this.videoPlayer.seekTo(this.savedPosition);
        this.videoPlayer.start();
        cancelHide();
        scheduleHide();
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // The position is read before pausing so onResume can continue from the same point.
        this.savedPosition = this.videoPlayer.getCurrentPosition();
        this.videoPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Stops playback and dismisses the popup so neither outlives the activity.
        this.videoPlayer.stopPlayback();
        this.modePopup.dismiss();
        // A pending hide and the progress updates would otherwise run on the closed screen.
        this.controlHandler.removeCallbacksAndMessages(null);
        this.progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Gestures go to the detector first; the default handling runs only if the detector does
        // not consume the event.
        return this.gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
