/*
 * Shows game events as dots on a rink view and lets the user filter them by team, event type and
 * period with toggle buttons, feeding the same data to an optional table and counter. onCreate
 * seeds the filters before the superclass starts, populateViews binds the buttons for the current
 * orientation, and loadWithNode builds the IcetrackerData that populate spreads across labels,
 * button states, rink icons, table and counter. A filter click first changes the selected state of
 * the buttons. updateSelections then rebuilds the team, type and period sets from those states,
 * shows or hides icons, and passes the new filter to the counter.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IceTrackerEvent;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IcetrackerData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IcetrackerActivity extends GametrackerActivity {
	
	/**
	 * The single event type on display; in restrictIcons, SHOT also brings in GOAL events.
	 */
	private IceTrackerEvent.Type selectedType;
	/**
	 * An event is drawn only when its team and its period are both in these sets; both are
	 * replaced by new HashSets on each update.
	 */
	private Set<IceTrackerEvent.Team> selectedTeams;
	private Set<IceTrackerEvent.Period> selectedPeriods;
	
	/**
	 * In landscape only the views are bound and the matching TextView fields stay null, so code
	 * that touches them checks orientation first.
	 */
	private View buttonAway, buttonHome, buttonShots, buttonHits, buttonPenalties, buttonFirst, buttonSecond, buttonThird, buttonOT;
	private TextView buttonAwayText, buttonHomeText, buttonHitsText, buttonShotsText, buttonPenaltiesText, buttonFirstText, buttonSecondText, buttonThirdText, buttonOTText;
	private View legendView;
	private TextView legendAway, legendHome;
	private AbsoluteIconView rink;
	private IcetrackerTable table;
	private IcetrackerCounter counter;
	
	/**
	 * Maps each event to its drawn icon so restrictIcons can flip visibility without rebuilding
	 * the rink; null until the first populateIcons.
	 */
	private Map<IceTrackerEvent,AbsoluteIconView.Icon> icons;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Default filter is shots, both teams and all four periods, set before super.onCreate so
    	// it exists before the superclass startup runs.
    	selectedType = IceTrackerEvent.Type.SHOT;
    	selectedTeams = new HashSet<IceTrackerEvent.Team>();
    	selectedTeams.add(IceTrackerEvent.Team.CLIENT);
    	selectedTeams.add(IceTrackerEvent.Team.OTHER);
    	selectedPeriods = new HashSet<IceTrackerEvent.Period>();
    	selectedPeriods.add(IceTrackerEvent.Period.ONE);
    	selectedPeriods.add(IceTrackerEvent.Period.TWO);
    	selectedPeriods.add(IceTrackerEvent.Period.THREE);
    	selectedPeriods.add(IceTrackerEvent.Period.OT);
    	super.onCreate(savedInstanceState);
    }
	
    
	@Override
	protected void populateViews() {
		setContentView(R.layout.icetracker_activity);
		
		// Landscape buttons carry their label directly, while portrait buttons are segmented
		// controls whose inner text views are looked up and labelled here.
		if (super.isLandscapeOrientation()) {
			buttonAway = this.findViewById(R.id.icetracker_button_home);
			buttonAway.setOnClickListener(this);
			
			buttonHome = this.findViewById(R.id.icetracker_button_away);
			buttonHome.setOnClickListener(this);
			
			buttonShots = this.findViewById(R.id.icetracker_button_shots);
			buttonShots.setOnClickListener(this);
			
			buttonHits = this.findViewById(R.id.icetracker_button_hits);
			buttonHits.setOnClickListener(this);
			
			buttonPenalties = this.findViewById(R.id.icetracker_button_penalties);
			buttonPenalties.setOnClickListener(this);
			
			buttonFirst = this.findViewById(R.id.icetracker_button_first);
			buttonFirst.setOnClickListener(this);
			
			buttonSecond = this.findViewById(R.id.icetracker_button_second);
			buttonSecond.setOnClickListener(this);
			
			buttonThird = this.findViewById(R.id.icetracker_button_third);
			buttonThird.setOnClickListener(this);
			
			buttonOT = this.findViewById(R.id.icetracker_button_ot);
			buttonOT.setOnClickListener(this);
		} else {
			buttonAway = this.findViewById(R.id.icetracker_button_home);
			buttonAwayText = (TextView)buttonAway.findViewById(R.id.button_page_seg2_r_text);
			buttonAway.setOnClickListener(this);
			
			buttonHome = this.findViewById(R.id.icetracker_button_away);
			buttonHomeText = (TextView)buttonHome.findViewById(R.id.button_page_seg2_l_text);
			buttonHome.setOnClickListener(this);
			
			buttonShots = this.findViewById(R.id.icetracker_button_shots);
			buttonShotsText = (TextView)buttonShots.findViewById(R.id.button_page_seg3_l_text);
			buttonShotsText.setText("SHOTS");
			buttonShots.setOnClickListener(this);
			
			buttonHits = this.findViewById(R.id.icetracker_button_hits);
			buttonHitsText = (TextView)buttonHits.findViewById(R.id.button_page_seg3_c_text);
			buttonHitsText.setText("HITS");
			buttonHits.setOnClickListener(this);
			
			buttonPenalties = this.findViewById(R.id.icetracker_button_penalties);
			buttonPenaltiesText = (TextView)buttonPenalties.findViewById(R.id.button_page_seg3_r_text);
			buttonPenaltiesText.setText("PENALTIES");
			buttonPenalties.setOnClickListener(this);
			
			buttonFirst = this.findViewById(R.id.icetracker_button_first);
			buttonFirstText = (TextView)buttonFirst.findViewById(R.id.button_page_seg4_l_text);
			buttonFirstText.setText("1ST");
			buttonFirst.setOnClickListener(this);
			
			buttonSecond = this.findViewById(R.id.icetracker_button_second);
			buttonSecondText = (TextView)buttonSecond.findViewById(R.id.button_page_seg4_c_text);
			buttonSecondText.setText("2ND");
			buttonSecond.setOnClickListener(this);

			buttonThird = this.findViewById(R.id.icetracker_button_third);
			buttonThirdText = (TextView)buttonThird.findViewById(R.id.button_page_seg4_c_text);
			buttonThirdText.setText("3RD");
			buttonThird.setOnClickListener(this);
			
			buttonOT = this.findViewById(R.id.icetracker_button_ot);
			buttonOTText = (TextView)buttonOT.findViewById(R.id.button_page_seg4_r_text);
			buttonOTText.setText("OT");
			buttonOT.setOnClickListener(this);
		}
		
		// Legend, table and counter may be absent from a layout, so populate null-checks them
		// before use.
		legendView = findViewById(R.id.icetracker_legend);
		legendAway = (TextView)findViewById(R.id.icetracker_legend_home);
		legendHome = (TextView)findViewById(R.id.icetracker_legend_away);
		
		rink = (AbsoluteIconView)findViewById(R.id.icetracker_rink);
		
		table = (IcetrackerTable)findViewById(R.id.icetracker_table);
		counter = (IcetrackerCounter)findViewById(R.id.icetracker_counter);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMETRACKER_ICETRACKER;
	}

	@Override
	protected void loadWithNode(Node rootNode)
	{
		// Builds this game's data from the tree before the superclass handling; loadRequired
		// reports false once this field is set.
		super.dataIcetracker = new IcetrackerData(rootNode, gameId);
        super.loadWithNode(rootNode);
	}	
	
	@Override
	protected boolean loadRequired() {
		return super.dataIcetracker == null;
	}

	@Override
	protected void populate() {
		// Nothing is shown until data has loaded.
		if (super.dataIcetracker != null) {
			// Portrait puts full team names in the inner text views; landscape puts tri-codes
			// straight on the FontButton, padded with a space on the inner side.
			if (super.isPortraitOrientation()) {
				buttonAwayText.setText(super.dataIcetracker.otherTeam.name);
				buttonHomeText.setText(super.dataIcetracker.clientTeam.name);
			} else {
				((FontButton)buttonAway).setText(super.dataIcetracker.otherTeam.triCode + " ");
				((FontButton)buttonHome).setText(" " + super.dataIcetracker.clientTeam.triCode);
			}
			
			if (legendView != null) {
				legendAway.setText(super.dataIcetracker.otherTeam.triCode);
				legendHome.setText(super.dataIcetracker.clientTeam.triCode);
			}
			
			// Buttons are set from the current selection sets, so a repopulate after a refresh
			// keeps the user's filter.
			populateState();
			populateIcons();
			if (table != null)
				table.setData(super.dataIcetracker);
			if (counter != null) {
				counter.setData(super.dataIcetracker);
				counter.setSelectedPeriods(selectedPeriods);
				counter.setSelectedType(selectedType);
			}
		}
	}

	private void populateIcons() {
		// Old icons are cleared and the map replaced, so each populate redraws every event from
		// scratch.
		rink.clearIcons();
		icons = new HashMap<IceTrackerEvent,AbsoluteIconView.Icon>();
		
		for (IceTrackerEvent event : super.dataIcetracker.events) {
			boolean isGoal = event.type == IceTrackerEvent.Type.GOAL;
			boolean isClient = event.team == IceTrackerEvent.Team.CLIENT;
			// Client events use team1 art and the other side uses team2, each with a goal variant.
			// Example: an OTHER GOAL fails isGoal && isClient, then matches isGoal and gets
			// it_dot_team2_goal.
			int resource = isGoal && isClient ? R.drawable.it_dot_team1_goal : 
							isGoal ? R.drawable.it_dot_team2_goal : 
							isClient ? R.drawable.it_dot_team1 : R.drawable.it_dot_team2;
			
			AbsoluteIconView.Icon icon = rink.addIcon(resource, event.x, event.y);
			icons.put(event,icon);
		}
		
		// New icons are then shown or hidden by the current filter.
		restrictIcons();
	}
	
	private void restrictIcons() {
		// icons is null before the first populate, so a click before data arrives only updates the
		// selections.
		if (icons != null) {
			for (IceTrackerEvent event : icons.keySet()) {
				AbsoluteIconView.Icon icon = icons.get(event);
				
				// goals are shown together with shots
				if (selectedTeams.contains(event.team) 
						&& selectedPeriods.contains(event.period)
						&&  ( (selectedType == event.type) || ( (selectedType == IceTrackerEvent.Type.SHOT) && (event.type == IceTrackerEvent.Type.GOAL) ) ) ) {
					// Example: with type SHOT, teams {CLIENT} and periods {ONE, TWO}, a CLIENT
					// GOAL in period TWO is shown, while a CLIENT HIT in period ONE or an OTHER
					// SHOT is hidden.
					icon.visible = true;
				} else {
					icon.visible = false;
				}
			}
			
			// postInvalidate schedules a redraw so the changed visible flags take effect; it may
			// be called from any thread.
			rink.postInvalidate();
		}
	}
	
	private void populateState() {
		buttonAway.setSelected(selectedTeams.contains(IceTrackerEvent.Team.OTHER));
		buttonHome.setSelected(selectedTeams.contains(IceTrackerEvent.Team.CLIENT));
		buttonShots.setSelected(selectedType == IceTrackerEvent.Type.SHOT);
		buttonHits.setSelected(selectedType == IceTrackerEvent.Type.HIT);
		buttonPenalties.setSelected(selectedType == IceTrackerEvent.Type.PENALTY);
		
		buttonFirst.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.ONE));
		buttonSecond.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.TWO));
		buttonThird.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.THREE));

		// The OT button is enabled only when the game has overtime. Otherwise it is also
		// deselected, so the next updateSelections leaves OT out of selectedPeriods. In portrait
		// the inner text view is enabled or disabled as well.
		if (super.dataIcetracker.hasOT) {
			if (super.isLandscapeOrientation())
				buttonOT.setEnabled(true);
			else {
				buttonOT.setEnabled(true);
				buttonOTText.setEnabled(true);
			}
			buttonOT.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.OT));
		} else {
			if (super.isLandscapeOrientation())
				buttonOT.setEnabled(false);
			else {
				buttonOT.setEnabled(false);
				buttonOTText.setEnabled(false);
			}
			buttonOT.setSelected(false);
		}
	}
	
	/**
	 * Picks out the nine filter buttons so that other clicks go only to the superclass.
	 */
	private boolean isRestrictButton(View view) {
		return  (view.equals(buttonAway) ||
				view.equals(buttonHome) || 
				view.equals(buttonShots) || 
				view.equals(buttonHits) || 
				view.equals(buttonPenalties) || 
				view.equals(buttonFirst) ||
				view.equals(buttonSecond) ||
				view.equals(buttonThird) || 
				view.equals(buttonOT));
	}
	
	private void toggleButtonClicked(View view) {
		// Team and period buttons toggle independently, so any mix, including none, can be chosen;
		// an empty team or period set hides every icon.
		if (view.equals(buttonHome) || view.equals(buttonAway)) {
			view.setSelected(!view.isSelected());
		} else if (view.equals(buttonFirst) || view.equals(buttonSecond) || view.equals(buttonThird) || view.equals(buttonOT)) {
			view.setSelected(!view.isSelected());
		} else if (view.equals(buttonHits)){
			buttonHits.setSelected(true);
			buttonPenalties.setSelected(false);
			buttonShots.setSelected(false);
		} else if (view.equals(buttonPenalties)) {
			buttonHits.setSelected(false);
			buttonPenalties.setSelected(true);
			buttonShots.setSelected(false);
		} else if (view.equals(buttonShots)) {
			buttonHits.setSelected(false);
			buttonPenalties.setSelected(false);
			buttonShots.setSelected(true);
		}
		
		// The buttons now hold the selection, and updateSelections reads it back from them.
		updateSelections();
	}
	
	private void updateSelections() {
		// Fresh sets are built each time; the counter is handed the new references.
		selectedTeams = new HashSet<IceTrackerEvent.Team>();
		if (buttonAway.isSelected())
			selectedTeams.add(IceTrackerEvent.Team.OTHER);
		if (buttonHome.isSelected())
			selectedTeams.add(IceTrackerEvent.Team.CLIENT);
		
		// If no type button is selected, selectedType keeps its previous value.
		if (buttonHits.isSelected())
			selectedType = IceTrackerEvent.Type.HIT;
		else if (buttonShots.isSelected())
			selectedType = IceTrackerEvent.Type.SHOT;
		else if (buttonPenalties.isSelected())
			selectedType = IceTrackerEvent.Type.PENALTY;
		
		selectedPeriods = new HashSet<IceTrackerEvent.Period>();
		if (buttonFirst.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.ONE);
		if (buttonSecond.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.TWO);
		if (buttonThird.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.THREE);
		if (buttonOT.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.OT);
		
		restrictIcons();
		
		if (counter != null) {
			counter.setSelectedPeriods(selectedPeriods);
			counter.setSelectedType(selectedType);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Filter handling runs first, and the superclass still receives every click.
		if (isRestrictButton(view))
			toggleButtonClicked(view);
		
		super.onClick(view);
	}

	@Override
	public boolean shouldAutoupdate() {
		// Returns true so the superclass treats this screen as auto-updating.
		return true;
	}
	
	@Override
    protected GametrackerActivityType getType()
    {
		return GametrackerActivity.GametrackerActivityType.ICETRACKER;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_ice;
	}

	@Override
	protected String getAnalyticsMinorString() {
		// The game id serves as the analytics minor string.
		return gameId;
	}
}
