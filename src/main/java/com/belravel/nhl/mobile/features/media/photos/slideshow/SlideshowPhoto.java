/*
 * Copies three string fields of a Photo into a serializable object, with no bitmap fields. Later
 * changes to the Photo are not reflected in the copy.
 */
package com.belravel.nhl.mobile.features.media.photos.slideshow;

import com.belravel.nhl.mobile.features.media.photos.data.Photo;

import java.io.Serializable;

/**
 * The part of a Photo the slideshow needs, without bitmaps, so a page of them can travel in an
 * Intent.
 */
public class SlideshowPhoto implements Serializable
{
	private static final long serialVersionUID = 4133906210746591342L;
	
	public String description;
	public String socialUrl;
	public String imageUrl;
	
	public SlideshowPhoto(Photo photo)
	{
		this.description = photo.description;
		this.socialUrl = photo.socialUrl;
		this.imageUrl = photo.imageUrl;
	}
}
