package com.belravel.nhl.mobile.features.media.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * One parsed Item element. The constructor fills every field except thumb.
 */
public class MediaItem
{

	public enum Type {
		NEWS, VIDEO, AUDIO, PHOTOS;

		/**
		 * Only the exact codes "N", "V" and "A" are recognised; anything else, lowercase included,
		 * becomes PHOTOS. A null code throws, since equals is called on it.
		 */
		public static Type fromString(String str) {
			return str.equals("N") ? NEWS
					: str.equals("V") ? VIDEO : str.equals("A") ? AUDIO : PHOTOS;
		}

		/**
		 * Returns the display name. A null t throws in the switch, and default is unreachable for
		 * the four constants.
		 */
		public static String stringValue(Type t) {
			String str = "";

			switch (t) {
			case NEWS:
				str = "News";
				break;
			case VIDEO:
				str = "Video";
				break;
			case AUDIO:
				str = "Audio";
				break;
			case PHOTOS:
				str = "Photos";
				break;
			default:
				break;
			}

			return str;
		}
	}


	/**
	 * Name of the attribute holding the type of item.
	 */
	private static final String ATTR_TYPE = "Type";

	private static final String NODE_DATE = "Date";

	private static final String NODE_DESCR = "Description";
	
	private static final String NODE_ID = "Id";
	
	private static final String NODE_SOCIAL = "SocialUrl";

	private static final String NODE_THUMB = "ImageUrl";

	private static final String NODE_TITLE = "Title";

	private static final String NODE_URL = "MediaUrl";

	/**
	 * String identifying the content in the backend.
	 */
	public String id;

	/**
	 * Stores the type of item.
	 */
	public Type type;

	/**
	 * The date the item was produced.
	 */
	public String date;

	/**
	 * Stores a description of the item.
	 */
	public String description;

	/**
	 * The string representation of the url.
	 */
	public String url;
	
	/**
	 * A url for this item, for use with social media.
	 */
	public String socialUrl;

	/**
	 * Used to display organized data.
	 */
	public String title;

	/**
	 * The url for the item's thumbnail.
	 */
	public String thumbUrl;

	/**
	 * A local copy of the item's thumbnail.
	 */
	public Bitmap thumb;

	// ////////////////////////////////////////////////////////////////
	// CONSTRUCTORS.
	/**
	 * Instatiates a media item object. Assumes that <code>source</code> is
	 * valid.
	 * 
	 * @param source
	 *            <code>Node</code> representing an <b>Item</b> element in the
	 *            xml data.
	 */
	public MediaItem(Node source)
	{
		// Type comes from an attribute, and every other field from the text of a named child
		// element.
		type = Type.fromString(source.getAttributeWithName(ATTR_TYPE));
		id = source.getTextForChild(NODE_ID);
		url = source.getTextForChild(NODE_URL);
		date = source.getTextForChild(NODE_DATE);
		title = source.getTextForChild(NODE_TITLE);
		thumbUrl = source.getTextForChild(NODE_THUMB);
		socialUrl = source.getTextForChild(NODE_SOCIAL);
		description = source.getTextForChild(NODE_DESCR);
	}

}
