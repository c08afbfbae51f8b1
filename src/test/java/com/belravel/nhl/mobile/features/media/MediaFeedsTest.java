/*
 * Parses inline XML for the media list, photo gallery, news article and tweet feeds, and checks
 * the data objects built from them. Media items are typed by a one-letter Type code. Each group
 * records which types it holds as its items are added.
 */
package com.belravel.nhl.mobile.features.media;

import static com.belravel.nhl.mobile.Screens.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.nhl.mobile.features.fanzone.twitter.data.TwitterData;
import com.belravel.nhl.mobile.features.media.data.MediaData;
import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.media.news.NewsData;
import com.belravel.nhl.mobile.features.media.photos.data.PhotoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One feed parse per media and Twitter data family. */
@RunWith(RobolectricTestRunner.class)
public class MediaFeedsTest {
	@Test
	public void mediaSectionsAndItemTypes () {
		// The first section holds news, audio and an unlisted code; the second holds one video.
		MediaData media = new MediaData(parse("<Media><MediaSection Heading='Today'>"
				+ "<Item Type='N'><Id>123</Id><Title>Caps win</Title><Date>Oct 12</Date><Description>D</Description>"
				+ "<ImageUrl>http://localhost:8765/images/n.png</ImageUrl><SocialUrl>http://s</SocialUrl></Item>"
				+ "<Item Type='A'><Id>a1</Id><Title>Podcast</Title><MediaUrl>http://p.mp3</MediaUrl></Item>"
				+ "<Item Type='x'><Id>9</Id><Title>Gallery</Title></Item></MediaSection>"
				+ "<MediaSection Heading='Yesterday'><Item Type='V'><Id>v1</Id><MediaUrl>http://v.mp4</MediaUrl></Item></MediaSection></Media>"));
		assertEquals(2, media.size());
		MediaGroup today = media.get(0);
		assertEquals("Today", today.heading);
		assertEquals(3, today.size());
		// Today holds N, A and x, the last counting as photos, and no V, so only hasVideo stays
		// false.
		assertTrue(today.hasNews && today.hasAudio && today.hasPhotos);
		assertFalse(today.hasVideo);
		MediaItem news = today.get(0);
		assertEquals(MediaItem.Type.NEWS, news.type);
		assertEquals("123", news.id);
		assertEquals("http://localhost:8765/images/n.png", news.thumbUrl);
		// A news item has no MediaUrl, so url stays null while ImageUrl becomes thumbUrl.
		assertNull(news.url);
		// The audio item's MediaUrl becomes its url.
		assertEquals("http://p.mp3", today.get(1).url);
		assertEquals(MediaItem.Type.PHOTOS, today.get(2).type); // any other code, lower case too
		assertTrue(media.get(1).hasVideo);
		assertEquals(MediaItem.Type.VIDEO, media.get(1).get(0).type);
	}

	@Test
	public void photoGallery () {
		// The third Photo sits outside Photos to show that only children of Photos become entries.
		PhotoData gallery = new PhotoData(parse("<Gallery><Id>123</Id><Title>Game day</Title><Photos>"
				+ "<Photo><Id>p1</Id><Description>One</Description><ImageUrl>http://i1.png</ImageUrl><ThumbUrl>http://t1.png</ThumbUrl></Photo>"
				+ "<Photo><Id>p2</Id><Description>Two</Description><SocialUrl>http://s2</SocialUrl></Photo></Photos>"
				+ "<Photo><Id>outside</Id></Photo></Gallery>"));
		assertEquals("123", gallery.id);
		// Two entries, so the Photo outside Photos is ignored.
		assertEquals(2, gallery.size());
		assertEquals("http://t1.png", gallery.get(0).thumbUrl);
		assertEquals("p2", gallery.get(1).id);
		// p2 has only a SocialUrl, which is kept per photo.
		assertEquals("http://s2", gallery.get(1).socialUrl);
	}

	@Test
	public void newsArticle () {
		NewsData news = new NewsData(parse("<Article><Id>123</Id><Date>Oct 12</Date><Headline>Caps win</Headline>"
				+ "<Story>Line one.\nLine two.</Story></Article>"));
		assertEquals("123", news.id);
		assertEquals("Caps win", news.headline);
		// A newline inside Story is kept as it is.
		assertEquals("Line one.\nLine two.", news.story);
	}

	@Test
	public void tweets () {
		TwitterData tweets = new TwitterData(parse("<Tweets><Tweet Time='2h' User='@Capitals'><Content>Game day &amp; more</Content>"
				+ "<ImageUrl>http://localhost:8765/images/u.png</ImageUrl></Tweet><Tweet Time='3h' User='@NHL'><Content>Later</Content></Tweet></Tweets>"));
		assertEquals(2, tweets.size());
		assertEquals("@Capitals", tweets.get(0).user);
		// The parser decodes the amp entity to a plain ampersand.
		assertEquals("Game day & more", tweets.get(0).content);
		assertEquals("http://localhost:8765/images/u.png", tweets.get(0).imageUrl);
		// A tweet without ImageUrl gets null.
		assertNull(tweets.get(1).imageUrl);
	}
}
