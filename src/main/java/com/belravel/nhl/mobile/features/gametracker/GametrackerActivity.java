/*
 * Common base for the screens of one game: it reads the game id and article kind from the intent,
 * uses the id as the loading id and builds the three-segment titlebar. Subclasses state which
 * screen they are through getType, which drives both the highlighted segment and which taps are
 * ignored. A segment tap starts the chosen screen with the same two extras and finishes this one,
 * so moving between tabs does not stack screens.
 */
package com.belravel.nhl.mobile.features.gametracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreData;
import com.belravel.nhl.mobile.features.gametracker.icetracker.IcetrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IcetrackerData;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewData;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapActivity;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapData;

/**
 * Base of the screens of one game: box score, ice tracker and its article (preview or recap). The
 * game id comes from the intent before loading starts; the segmented titlebar moves between the
 * three screens of the same game.
 */
public abstract class GametrackerActivity extends LoadingActivity {

	/**
	 * Which of the three segments a subclass stands for.
	 */
	public enum GametrackerActivityType { BOX, ICETRACKER, ARTICLE }
	/**
	 * Which article the third segment opens and how it is labelled.
	 */
	public enum ArticleType { PREVIEW, RECAP }

	public static final String EXTRA_GAME_ID = "Gametracker activity extra game id";
	public static final String EXTRA_ARTICLE_TYPE = "Gametracker activity extra article type";

	/**
	 * Null when the intent has no id; it is passed on unchanged to the next screen.
	 */
	protected String gameId;
	protected ArticleType articleType;

	/**
	 * Parsed-data slots shared with subclasses; this class neither sets nor reads them.
	 */
	protected BoxScoreData dataBoxScore;
	protected IcetrackerData dataIcetracker;
	protected PreviewData dataPreview;
	protected RecapData dataRecap;

	private View buttonBox, buttonIce;
	private Button buttonArticle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		gameId = intent.getStringExtra(EXTRA_GAME_ID);
		// Callers outside the game tracker name no article; a game with a box score has its recap.
		articleType = intent.hasExtra(EXTRA_ARTICLE_TYPE)
				? (ArticleType)intent.getSerializableExtra(EXTRA_ARTICLE_TYPE) : ArticleType.RECAP;
		// Both extras are read before super.onCreate so they are set before any of the base
		// class's setup runs.
		super.onCreate(savedInstanceState);
	}

	protected abstract GametrackerActivityType getType();

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	/**
	 * Subclasses parse their own data first and then call this.
	 */
	@Override
	protected void loadWithNode(Node node) {}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// Inflated without a parent because it is handed to the titlebar's center below.
		View bar = inflate.inflate(R.layout.gametracker_activity_titlebar_segmented, null);
		buttonBox = bar.findViewById(R.id.gametracker_activity_titlebar_segmented_box);
		buttonIce = bar.findViewById(R.id.gametracker_activity_titlebar_segmented_ice);
		buttonArticle = (Button)bar.findViewById(R.id.gametracker_activity_titlebar_segmented_article);
		// The label follows articleType, so a screen opened without the extra shows Recap.
		buttonArticle.setText(articleType == ArticleType.PREVIEW ? "Preview" : "Recap");
		buttonBox.setSelected(getType() == GametrackerActivityType.BOX);
		buttonIce.setSelected(getType() == GametrackerActivityType.ICETRACKER);
		buttonArticle.setSelected(getType() == GametrackerActivityType.ARTICLE);
		buttonBox.setOnClickListener(this);
		buttonIce.setOnClickListener(this);
		buttonArticle.setOnClickListener(this);
		titlebar.setCenterView(bar);
	}

	@Override
	public void onClick(View v) {
		// The tabs replace this screen with another screen of the same game.
		Class<?> screen = null;
		// A tap on the segment already shown leaves screen null and starts nothing; the tap still
		// reaches the base class below.
		if (v.equals(buttonBox) && getType() != GametrackerActivityType.BOX)
			screen = BoxScoreActivity.class;
		else if (v.equals(buttonIce) && getType() != GametrackerActivityType.ICETRACKER)
			screen = IcetrackerActivity.class;
		else if (v.equals(buttonArticle) && getType() != GametrackerActivityType.ARTICLE)
			screen = articleType == ArticleType.PREVIEW ? PreviewActivity.class : RecapActivity.class;
		if (screen != null) {
			Intent intent = new Intent(this, screen);
			intent.putExtra(EXTRA_GAME_ID, gameId);
			// The article kind travels with every switch so the third segment keeps its label and
			// target across screens.
			intent.putExtra(EXTRA_ARTICLE_TYPE, articleType);
			startActivity(intent);
			// Finishing here keeps only one screen of the game open instead of piling them on the
			// back stack.
			finish();
		}
		super.onClick(v);
	}
}
