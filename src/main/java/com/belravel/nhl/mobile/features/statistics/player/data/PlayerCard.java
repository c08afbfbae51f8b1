/*
 * Builds a player's profile card from an XML node. Each text field is the text of the child
 * element with the matching name. The shoots/catches entry is wrapped in a NamedValue taken from a
 * nested element. The constructor leaves the image bitmap unset.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import android.graphics.Bitmap;

import com.belravel.common.android.util.NamedValue;
import com.belravel.common.android.xml.Node;

public class PlayerCard {

	public String name;
	public String image_url;
	/**
	 * No constructor step sets this, so it stays null until a caller assigns it; while it is null,
	 * PlayerAdapter shows the missing-player drawable instead.
	 */
	public Bitmap image;
	public String team;
	public String number;
	public String position;
	public String birth;
	public String draft;
	public String height;
	public String weight;
	public String age;
	public String acquired;
	/**
	 * PlayerAdapter shows the value as the cell text and the name as that cell's label.
	 */
	public NamedValue shoot_catch;
	public String notes;
	public String bio;
	
	private static final String NODE_NAME = "Name";
	private static final String NODE_IMAGE_URL = "ImageUrl";
	private static final String NODE_TEAM = "Team";
	private static final String NODE_NUMBER = "Number";
	private static final String NODE_POS = "Position";
	private static final String NODE_BIRTH = "Birth";
	private static final String NODE_DRAFT = "Draft";
	private static final String NODE_HEIGHT = "Height";
	private static final String NODE_WEIGHT = "Weight";
	private static final String NODE_AGE = "Age";
	private static final String NODE_ACQUIRED = "Acquired";
	private static final String NODE_SHOOTS = "ShootsOrCatches";
	private static final String NODE_NV = "NamedValue";
	private static final String NODE_NOTES = "Notes";
	private static final String NODE_BIO = "Bio";
	
	public PlayerCard (Node node) {
		
		name = node.getTextForChild(NODE_NAME);
		image_url = node.getTextForChild(NODE_IMAGE_URL);
		team = node.getTextForChild(NODE_TEAM);
		number = node.getTextForChild(NODE_NUMBER);
		position = node.getTextForChild(NODE_POS);
		birth = node.getTextForChild(NODE_BIRTH);
		draft = node.getTextForChild(NODE_DRAFT);
		height = node.getTextForChild(NODE_HEIGHT);
		weight = node.getTextForChild(NODE_WEIGHT);
		age = node.getTextForChild(NODE_AGE);
		acquired = node.getTextForChild(NODE_ACQUIRED);
		
		// Unlike the plain text fields, this one goes down two levels, from ShootsOrCatches to its
		// NamedValue child, and lets NamedValue read its own name and value from that node.
		shoot_catch = new NamedValue(node.getChildWithName(NODE_SHOOTS).getChildWithName(NODE_NV));
		notes = node.getTextForChild(NODE_NOTES);
		bio = node.getTextForChild(NODE_BIO);
	}
}
