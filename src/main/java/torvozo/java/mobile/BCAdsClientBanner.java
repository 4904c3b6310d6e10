/*
 * Serves ads for a MIDlet. Construction reads a client id from a record store or gets one from the
 * ad server, fetches and parses a list of ads, and schedules timers that refresh the ads and flush
 * exposure counts. Each getBanner call takes the next parsed ad row, loads its image or text,
 * builds the pending click url and adds one exposure to a queue keyed by campaign id. clickAd then
 * either opens that url or builds a landing form from the fields getBanner stored. Exposures are
 * sent by flushExposures or saved encrypted by saveExposures and read back later, while splash
 * state lives in static fields shared with BCAdsCanvas and the package-level accessors.
 */
package torvozo.java.mobile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BCAdsClientBanner {
	private int partnerId;
	private String clientId; // user id
	/**
	 * Each base url ends in '?', so callers append query parameters directly, starting with
	 * partnerid=.
	 */
	private String connectUrl = "http://apps.adserver.example/connect.php?";
	private String clickUrl = "http://click.adserver.example/click.php?";
	private String fetchUrl = "http://apps.adserver.example/fetchads.php?";
	private String exposureUrl = "http://apps.adserver.example/addexposures.php?";
	/**
	 * Static because the static loadImage callers and getShowUrl read it without an instance.
	 */
	private static String showUrl = "http://show.adserver.example/showpng.php?";
	private String clickBaseUrl = "http://apps.adserver.example/click.php?";
	private String userAgent;

	/**
	 * Both constructors replace values outside 1..4 with 3; the value is sent as imgsize when
	 * image ads are loaded.
	 */
	private int imageSize; // 1 to 4, defaults to 3

	/**
	 * Queue of unsent exposures mapping Integer campaign id to Integer total; recordExposure adds
	 * to it and flushExposures replaces it with an empty table after a send.
	 */
	private Hashtable exposureMap; // cid, number of exposure pairs
	/**
	 * Per-row counters with 12 slots, matching the 12-row cap in parseAds; getBanner raises one to
	 * 1, queues it and zeroes it again, so each banner built adds one exposure.
	 */
	private int[] exposureCounts;

	private String adType = null; // "text" or "image"
	/**
	 * Decided once per parse from the first response line and applied to every row of that parse.
	 */
	private boolean textAd; // true if this is a text so don't download images
	private String responseText;
	private String[] lines = null; // fetch multi ads
	/**
	 * Parsed rows, at most 12: column 0 holds an extra url part (possibly cntr=), column 1 the
	 * campaign id, and for text ads column 2 the text, which shifts the later columns by one.
	 */
	private String[][] ads; // each ad with meta data pair
	private String[] adFields = null;
	private String exposureData = "";
	/**
	 * Row getBanner shows next; it wraps to 0 past the last row.
	 */
	private int adIndex;

	private int cid;
	/**
	 * Indexed by imageIndex, not by campaign id; parseAds replaces it so old images are not shown
	 * for new rows.
	 */
	private Image[] images; // cache loaded images
	/**
	 * Set by parseAds when the line contains mtype=.
	 */
	private boolean[] isImageAd; // true if this ad is a landing page

	private Timer refreshTimer, exposureTimer;
	private RefreshTask refreshTask;
	private ExposureTask exposureTask;
	private RecordStore recordStore;
	private String storeNamePrefix = "torvozo"; // appended to the partner id to name the client id store
	private String exposureStoreSuffix = "exposure";
	/**
	 * Raised on each record store open and lowered on each close.
	 */
	private int storeUsers; // counter of store users currently open
	/**
	 * Static, so refresh_min from the connect response overrides this for every later instance
	 * too.
	 */
	private static int refreshMinutes = 10; // frequency to initiate a new
											// fetchads
	private static int exposureMinutes = 17; // frequency to execute add
												// exposures
	private static int splashMinutes = 10;
	/**
	 * Overwritten by the splashshow= setting from the connect response.
	 */
	private static int splashShowMinutes = 17;
	private Date lastUpdated = null;
	private String timestamp = null;
	/**
	 * init sets it; saveExposures restores saved exposures once before its first save and then
	 * clears it.
	 */
	private boolean needsRestore;
	private static boolean debugFlag = false;
	private Banner currentBanner;
	
	private final MIDlet midlet;
	private Display display;
	/**
	 * Screen captured by getBanner and clickAd; the landing form's Back command returns to it.
	 */
	private Displayable currentDisplayable;
	private Form landingForm;
	private String clickType, landingTitle, landingSubtitle, mediaType, imageUrl,
			linkHost, callNumber, smsNumber, smsBody;
	private int imageIndex;
	private boolean isLanding;
	private String pendingUrl; // click url opened by clickAd
	private boolean fetchFailed; // true when the last fetchContent failed

	/**
	 * Static splash state shared across all instances and with BCAdsCanvas; each init replaces the
	 * arrays with new 12-slot ones.
	 */
	private static String splashText = "";
	private static String splashSubtitle = "";
	private static String splashUrl = "";
	private static String splashImageUrl = "";
	private static String[] splashCids = null;
	private static String[] splashCidList = null;
	private static boolean isSplash = false;
	private static boolean splashActive = false;
	private static boolean isSplashAd[];
	
	private static int splashCount = 0; // number of splash ads parsed
	private static int callCount = 0;	 	// number of SplashAds calls
	private static boolean splashShown = false;
	private static boolean splashMode = false;
	private static int midpVersion;
	private static String midpInfo = null;
	
	private static String splashShowUrls[] = null;
	private static String splashQuestions[] = null;
	private static String splashBgColors[] = null;
	private static String splashClickUrls[] = null;
	private static String splashRedirectUrls[] = null;
	/**
	 * Mode values for SplashAds; anything outside START..EXIT is turned into START.
	 */
	public final static int START = 0;
	public final static int MIDDLE = 1;
	public final static int EXIT = 2;

	/**
	 * Gets the Display, records the MIDP version in the shared midpInfo query part, clamps the
	 * image size and runs init, which does network and record store work before the constructor
	 * returns.
	 */
	public BCAdsClientBanner(int appId, int _imgSize, MIDlet app) {
		partnerId = appId;
		midlet = app;
		display = Display.getDisplay(midlet);
		midpVersion = detectMidpVersion();
		midpInfo = "midp="+midpVersion;
		// For example 7 or 0 becomes 3, while 1 to 4 are kept.
		if (_imgSize > 4 || _imgSize <= 0) {
			_imgSize = 3; // default to large size
		}
		imageSize = _imgSize;
		init();
	}
	
	/**
	 * Splash instance: resets splashCids to three empty slots and, when splash is true, adds
	 * get=splash& to this instance's fetchUrl before init runs, so the first fetch already asks
	 * for splash ads.
	 */
	BCAdsClientBanner(int appId, int imageSize, MIDlet mIDlet,
			boolean splash) {
		splashCids = new String[3];
		splashActive = false;
		
		midpVersion = detectMidpVersion();
		midpInfo = "midp="+midpVersion;
		
		partnerId = appId;
		midlet = mIDlet;
		display = Display.getDisplay(midlet);
		if (imageSize > 4 || imageSize <= 0) {
			imageSize = 3; // default to large size
		}
		this.imageSize = imageSize;

		isSplash = splash;
		if (isSplash) {
			fetchUrl += "get=splash&";
		}
		init();
	}

	/**
	 * Takes the sixth character of the profiles property as a digit, e.g. "MIDP-2.0".substring(5,
	 * 6) gives "2"; a value with a non-digit there makes parseInt throw out of the constructor.
	 */
	private static int detectMidpVersion() {
		String midpVersionString = System.getProperty("microedition.profiles");
		return Integer.parseInt(midpVersionString.substring(5, 6));
	}

	/**
	 * Sets up the user agent, ad arrays and timers, and loads the client id
	 * and ads.
	 */
	private void init() {
		userAgent = System.getProperty("microedition.platform");
		userAgent += " J2ME_SDK";

		needsRestore = true;
		exposureMap = new Hashtable();

		// Every per-row array uses 12 slots, the same cap parseAds applies to the number of rows.
		exposureCounts = new int[12];

		images = new Image[12];
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
		}
		isImageAd = new boolean[12];	// true if this ad is a landing page
		
		isSplashAd = new boolean[12];
		splashShowUrls = new String[12];
		splashQuestions = new String[12];
		splashBgColors = new String[12];
		splashClickUrls = new String[12];
		splashRedirectUrls = new String[12];
		splashCidList = new String[12];
		
		// loadStoreAndAds runs before the timers are built so that refresh_min and addexposure_min
		// from the server already apply; with 10 minutes the first run and the period are both
		// 600000 ms. Any exception leaves the timers unscheduled without notice.
		try {
			loadStoreAndAds();
			// Splash instances get no refresh timer; both kinds get the exposure timer.
			if (!isSplash) {
				refreshTimer = new Timer();
				refreshTask = new RefreshTask(this);
				refreshTimer.scheduleAtFixedRate(refreshTask,
						refreshMinutes * 60 * 1000, refreshMinutes * 60 * 1000);
			}
			exposureTimer = new Timer();
			exposureTask = new ExposureTask(this);
			exposureTimer.schedule(exposureTask, exposureMinutes * 60 * 1000,
					exposureMinutes * 60 * 1000);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns either an image or text wrapped in Banner for display. Creates
	 * click ad url record for clickAd() invocation, records the exposure, and
	 * initializes the landing content for the ad if it is a landing page type.
	 */
	public Banner getBanner() {
		String adText = "";
		Image adImage = null;

		int ind = 0;
		// Refreshed on each call and sent as ts in the click url.
		timestamp = currentTimestamp();
		currentDisplayable = display.getCurrent();
		pendingUrl = null;
		// Wraps after the last row, e.g. with 3 rows an adIndex of 3 becomes 0.
		if (adIndex > ads.length - 1) {
			adIndex = 0;
		}
		if (ads.length > 0) {
			try {
				// Column 1 is either "cid=123" or "123"; substring(4) drops the "cid=" key, and a
				// non-numeric value sends control to the catch, which returns null.
				if (ads[adIndex][1].indexOf("cid=") != -1) {
					cid = Integer.parseInt(ads[adIndex][1].substring(4));
				} else {
					cid = Integer.parseInt(ads[adIndex][1]);
				}
				
				// Text ads carry the text in column 2, so every later field sits one column to the
				// right.
				if (textAd) {
					ind = 1;
				}
				
				// splashMode is set by SplashAds; when this row or the first row is a splash row,
				// its fields are copied into the static splash fields with the fixed-length key
				// prefix cut off each one, e.g. 13 characters for url_redirect=.
				if (splashMode) {
					if (this.isSplashAd[adIndex] || this.isSplashAd[0]) {
						splashActive = true;
						splashText = ads[adIndex][2 + ind].substring(9);
						splashSubtitle = ads[adIndex][3 + ind].substring(9);
						// Encoded again because getImage puts it into the show url as a query
						// value.
						splashImageUrl = HttpUtils.URLencode(ads[adIndex][4 + ind].substring(9));
						String splashHost = ads[adIndex][5 + ind].substring(10);
						splashUrl = HttpUtils.URLdecode(ads[adIndex][6 + ind].substring(13));
						if (splashUrl.length()==0) {
							splashUrl = "http://m.portal.example";
						}
					}
					// Done once, on the first non-splash row; it reads rows 0 to 2, so with fewer
					// than three rows the index error goes to the catch and getBanner returns
					// null.
					if (splashCids[0]==null && this.isSplashAd[adIndex]==false) {
						splashCids[0] = ads[0][1];
						splashCids[1] = ads[1][1];
						splashCids[2] = ads[2][1];
					}
					
				}
				
				// load info for landing type ad
				this.isLanding = isImageAd[adIndex];
				// Landing fields sit in a fixed column order, each substring cutting off its own
				// key prefix.
				if (isLanding) {
					clickType = ads[adIndex][2 + ind].substring(6);
					landingTitle = ads[adIndex][3 + ind].substring(7);
					landingSubtitle = ads[adIndex][4 + ind].substring(5);
					mediaType = ads[adIndex][5 + ind].substring(6);
					imageUrl = ads[adIndex][6 + ind].substring(6);
					linkHost = ads[adIndex][7 + ind].substring(5);
					callNumber = ads[adIndex][8 + ind].substring(6);
					smsNumber = ads[adIndex][9 + ind].substring(7);
					smsBody = ads[adIndex][10 + ind].substring(8);
				}
			} catch (Exception e) {
				return null;
			}

			// getTextAd and getImage keep their own imageIndex counter, separate from adIndex.
			if (textAd) {
				adType = "text";
				adText = getTextAd(); // for text ads
			} else {
				adType = "image";
				try {
					// A failed download leaves adImage null; the banner is still built around it.
					adImage = getImage();
				} catch (IOException e) {
				}
			}

			String extraUrl = "";
			
			if (ads != null) {
				// With a cntr= column, row ["cntr=ca", "cid=5", ...] gives "&cid=5&cntr=ca";
				// otherwise column 0 "x=1" and cid 5 give "&cid=5&x=1", and an empty column 0
				// gives "&cid=5".
				if (ads[adIndex][0].indexOf("cntr=") != -1) {
					String countryPart = ads[adIndex][0];
					String idPart = ads[adIndex][1];
					extraUrl = "&" + idPart + "&" + countryPart;
				} else {
					if (!ads[adIndex][0].equals("")) {
						extraUrl = "&" + ads[adIndex][0];
					}
					extraUrl = "&cid=" + this.cid + extraUrl;
				}
			}

			// create pending click url, record exposure and reset the counter
			pendingUrl = clickUrl + "partnerid=" + partnerId + extraUrl
					+ "&browser=" + "app_j2me" + "&ts=" + timestamp;
			// The slot counter goes 0 to 1, is added to the queue, then reset, so the queued total
			// for this cid rises by one per banner.
			exposureCounts[adIndex]++;
			recordExposure(this.cid, exposureCounts[adIndex]);
			exposureCounts[adIndex] = 0;
			// Advanced only after a banner is built.
			adIndex++;

			// return ad object
			if (this.textAd) {
				currentBanner = new Banner(adType, adText);
			} else {
				currentBanner = new Banner(adType, adImage);
			}
			return currentBanner;
		}
		return null;
	}

	/**
	 * Records a click and shows the landing form for landing ads, otherwise
	 * opens the click url.
	 */
	public void clickAd() {
		currentDisplayable = display.getCurrent();
		// isLanding comes from the last getBanner call.
		if (isLanding) {
			try {
				// Records the click with a request to clickBaseUrl; failures and the response are
				// ignored.
				fetchContent(clickBaseUrl + "partnerid=" + partnerId + "&cid="
						+ cid + "&clientid=" + clientId);
			} catch (IOException e) {
			}
			// Only the "landing" click type builds a form; other landing types stop after the
			// click request.
			if (clickType.equals("landing")) {
				final Font font = Font.getFont(Font.FACE_MONOSPACE,
						Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
				// call number, title, sms, build and show form
				landingForm = new Form(landingTitle);
				landingForm.addCommand(new Command("Back", Command.BACK, 0));
				// Back returns to the screen captured at the start of clickAd.
				landingForm.setCommandListener(new CommandListener() {
					public void commandAction(Command command,
							Displayable displayable) {
						display.setCurrent(currentDisplayable);
					}
				});
				// The title item's default command dials callNumber.
				if (landingTitle.length() > 0) {
					StringItem title = new StringItem("", landingTitle,
							Item.BUTTON);
					title.setDefaultCommand(new Command("Call", Command.OK,
							1));
					title.setItemCommandListener(new ItemCommandListener() {
						public void commandAction(Command com, Item it) {
							try {
								midlet.platformRequest("tel:" + callNumber);
							} catch (ConnectionNotFoundException e) {
							}
						}
					});
					title.setLayout(Item.LAYOUT_CENTER
							| Item.LAYOUT_TOP);
					title.setFont(font);
					landingForm.append(title);
				}
				// A mediaType containing "image" is loaded through the show url and shown inline;
				// any other type becomes a link that opens imageUrl as it is.
				if (mediaType.length() > 0) {
					if (mediaType.indexOf("image") != -1) {
						try {
							Image image = loadImage(showUrl + "url="
									+ imageUrl + "&" + midpInfo);
							ImageItem mediaItem = new ImageItem("", image,
									Item.LAYOUT_CENTER,
									null, Item.BUTTON);
							landingForm.append(mediaItem);
						} catch (IOException e) {
						}
					} else {
						// link type
						StringItem link = new StringItem("Download", "",
								Item.HYPERLINK);
						link.setFont(font);
						link.setDefaultCommand(new Command("Download",
								Command.OK, 1));
						link.setItemCommandListener(new ItemCommandListener() {
							public void commandAction(Command com, Item it) {
								try {
									midlet.platformRequest(imageUrl);
								} catch (ConnectionNotFoundException e) {
								}
							}
						});
						landingForm.append(link);
					}
				}
				if (landingSubtitle.length() > 0) {
					StringItem subtitle = new StringItem(landingSubtitle, "",
							Item.PLAIN);
					subtitle.setFont(font);
					landingForm.append(subtitle);
				}
				if (linkHost.length() > 0) {
					StringItem linkHost = new StringItem("",
							BCAdsClientBanner.this.linkHost, Item.HYPERLINK);
					linkHost.setFont(font);
					linkHost.setDefaultCommand(new Command("Link",
							Command.OK, 1));
					linkHost.setItemCommandListener(new ItemCommandListener() {
						public void commandAction(Command com, Item it) {
							try {
								midlet.platformRequest("http://" + BCAdsClientBanner.this.linkHost);
							} catch (ConnectionNotFoundException e) {
							}
						}
					});
					landingForm.append(linkHost);
					landingForm.append(new Spacer(landingForm.getWidth(), 10));
				}
				if (callNumber.length() > 0) {
					// The local item hides the callNumber field, so the listener reaches the
					// number through BCAdsClientBanner.this.
					StringItem callNumber = new StringItem("", "Click to call",
							Item.BUTTON);
					callNumber.setDefaultCommand(new Command("Call",
							Command.OK, 1));
					callNumber
							.setItemCommandListener(new ItemCommandListener() {
								public void commandAction(Command com, Item it) {
									try {
										midlet.platformRequest("tel:" + BCAdsClientBanner.this.callNumber);
									} catch (ConnectionNotFoundException e) {
									}
								}
							});
					callNumber.setLayout(Item.LAYOUT_CENTER
							| Item.LAYOUT_TOP);
					callNumber.setFont(font);
					landingForm.append(callNumber);
					landingForm.append(new Spacer(landingForm.getWidth(), 10));
				}
				if (smsNumber.length() > 0) {
					StringItem sms = new StringItem("", "Click to SMS",
							Item.BUTTON);
					sms.setDefaultCommand(new Command("Send SMS",
							Command.OK, 2));
					sms.setItemCommandListener(new ItemCommandListener() {
						public void commandAction(Command arg0, Item item) {
							try {
								// Builds "sms:" + number + "?body=" + body with smsBody inserted
								// as stored.
								midlet.platformRequest("sms:" + smsNumber + "?body=" + smsBody);
							} catch (ConnectionNotFoundException e) {
							}
						}
					});
					sms.setLayout(Item.LAYOUT_CENTER
							| Item.LAYOUT_BOTTOM);
					sms.setFont(font);
					landingForm.append(sms);
				}
				display.setCurrent(landingForm);
			}
		} else {
			try {
				// Non-landing ads open the click url built by the last getBanner call; a failed
				// platform request is ignored.
				midlet.platformRequest(pendingUrl);
			} catch (ConnectionNotFoundException e) {
			}
		}

	}
	
	/**
	 * Adds cid and count to exposures queue for periodical flushing or display
	 * termination.
	 */
	private void recordExposure(int cid, int count) {
		// Counts of zero or less are ignored; an existing total of 4 plus a count of 1 is stored
		// as 5.
		if (count > 0) {
			Integer cidInt = new Integer(cid);
			if (exposureMap.containsKey(cidInt)) {
				Integer i = (Integer) exposureMap.get(cidInt);
				int sum = i.intValue() + count;
				exposureMap.put(cidInt, new Integer(sum));
			} else {
				exposureMap.put(cidInt, new Integer(count));
			}
		}
	}

	/**
	 * Returns the current local time, formatted as yyyy-mm-dd hh:00:00 and
	 * URL-encoded.
	 */
	private String currentTimestamp() {
		// Also stores the moment in lastUpdated. Month and day are padded to two digits (month
		// index 2 becomes "03", day 5 becomes "05"), the hour is not padded (9 gives "9"), and
		// minutes and seconds are always 00, so the value changes once an hour.
		lastUpdated = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(lastUpdated);
		String tsMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		if (Integer.parseInt(tsMonth) < 10) {
			tsMonth = "0" + tsMonth;
		}
		String tsDay = String.valueOf(c.get(Calendar.DATE));
		if (c.get(Calendar.DATE) < 10) {
			tsDay = "0" + tsDay;
		}
		String timestampString = c.get(Calendar.YEAR) + "-" + tsMonth + "-"
				+ tsDay + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + "00" + ":"
				+ "00";
		return HttpUtils.URLencode(timestampString);
	}

	/**
	 * Opens the passed url with a GET request and returns the response read as
	 * UTF-8. On failure returns what was read so far and sets fetchFailed.
	 * 
	 * @return the response
	 */
	private String fetchContent(String url) throws IOException {
		// Sends fixed headers with each GET and reads the body one character at a time into the
		// buffer.
		HttpConnection conn = null;
		InputStream is = null;
		InputStreamReader isr = null;
		StringBuffer sb = new StringBuffer();
		fetchFailed = false;

		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod(HttpConnection.GET);
			conn.setRequestProperty("IF-Modified-Since",
					"20 Jan 2001 16:19:14 GMT");
			conn.setRequestProperty("User-Agent", userAgent);
			conn.setRequestProperty("Content-Language", "en-CA");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			is = conn.openDataInputStream();
			isr = new InputStreamReader(is, "UTF-8");
			int aChar;
			while ((aChar = isr.read()) >= 0) {
				sb.append((char) aChar);
			}
		} catch (Throwable e) {
			// return what was read before the failure
			fetchFailed = true;
		} finally {
			if (is != null)
				is.close();
			if (conn != null)
				conn.close();
		}
		return sb.toString();
	}

	/**
	 * Fetches and parses the ads at the passed url. Each element of the
	 * returned array is an ad holding its meta fields; splash fields are
	 * stored in the static splash arrays.
	 */
	private String[][] parseAds(String url) {
		// The flag arrays are rebuilt on each parse, replacing the static isSplashAd array held by
		// earlier callers.
		isImageAd = new boolean[12];
		isSplashAd = new boolean[12];
		for (int i = 0; i < isImageAd.length; i++) {
			isImageAd[i] = false;
		}
		for (int i = 0; i < isSplashAd.length; i++) {
			isSplashAd[i] = false;
		}
		
		try {
			responseText = fetchContent(url);

			// Cleared first, so a failure before the rows are built leaves ads null as the return
			// value.
			ads = null;
			// One ad per line of the response.
			lines = splitString(responseText, "\n");
			if (lines.length > 0) {
				// The first line fixes the format for all lines: semicolon fields with "cid="
				// keys, or comma fields. textAd comes from field 2, by a "text=" key or by being
				// longer than 5 characters; a semicolon line with fewer than 3 fields throws into
				// the catch.
				if (lines[0].indexOf("cid=") != -1) {
					adFields = splitString(lines[0], ";");
					textAd = adFields[2].indexOf("text=") != -1;
				} else {
					adFields = splitString(lines[0], ",");
					if (adFields.length >= 3) {
						textAd = adFields[2].length() > 5;
					}
				}

				// Caps rows at 12, e.g. 15 lines give 12 ads.
				int adCount = Math.min(lines.length, isImageAd.length);
				ads = new String[adCount][];

				for (int i = 0; i < adCount; i++) {
					if (lines[0].indexOf("cid=") != -1) {
						adFields = splitString(lines[i], ";");
					} else {
						adFields = splitString(lines[i], ",");
					}
					ads[i] = new String[adFields.length];

					if (lines[i].indexOf("mtype=") != -1) {
						isImageAd[i] = true;
					} else {
						isImageAd[i] = false;
					}
					
					// splashCount is static and is never reset here, so it accumulates across
					// parses.
					if (lines[i].indexOf("question=") != -1 || lines[i].indexOf("bgcolor=#") != -1) {
						isSplashAd[i] = true;
						splashCount++;
					} else {
						isSplashAd[i] = false;
						splashShowUrls[i] = null;
					}
					
					// The loop stops before the last field, so that field is not copied and its
					// slot in ads[i] stays null.
					for (int j = 0; j < adFields.length - 1; j++) {
						// Phone fields skip the '+' to space step, so a '+' in the number is kept.
						if (adFields[j].indexOf("mcall=") != -1
								|| adFields[j].indexOf("msmsto=") != -1) {
							ads[i][j] = HttpUtils.URLdecode(adFields[j]);
						} else {
							ads[i][j] = HttpUtils.URLdecode(adFields[j]).replace(
									'+', ' ');
						}
						
						// Splash arrays take raw, undecoded fields with the key prefix cut off;
						// the first key found in this chain wins.
						if (adFields[j].indexOf("url_show=") != -1) {
							splashShowUrls[i] = HttpUtils.URLencode(adFields[j].substring(9));
						} else if (adFields[j].indexOf("question=") != -1) {
							splashQuestions[i] = adFields[j].substring(9);
						} else if (adFields[j].indexOf("bgcolor=") != -1) {
							splashBgColors[i] = adFields[j].substring(9);
						} else if (adFields[j].indexOf("url_click=") != -1) {
							splashClickUrls[i] = adFields[j].substring(10);
						} else if (adFields[j].indexOf("url_redirect=") != -1) {
							splashRedirectUrls[i] = adFields[j].substring(13);
						} else if (adFields[j].indexOf("cid=") != -1) {
							splashCidList[i] = adFields[j];
						}						
					}
					
				}
			}
			// clear cached images from previous ads
			images = new Image[12];
			for (int i = 0; i < images.length; i++) {
				images[i] = null;
			}
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return ads;
	}

	/** Downloads and decodes the image at the passed url. */
	private static Image loadImage(String url) throws IOException {
		// A null url gives a null image; an empty body also gives null, and read errors propagate
		// after both streams are closed.
		if (url == null) {
			return null;
		}
		ContentConnection conn = (ContentConnection) Connector.open(url);
		DataInputStream dis = null;
		Image image = null;
		try {
			dis = conn.openDataInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int read;
			while ((read = dis.read()) != -1) {
				bos.write(read);
			}
			byte[] data = bos.toByteArray();
			bos.close();
			if (data.length > 0) {
				image = Image.createImage(data, 0, data.length);
			}
		} finally {
			if (dis != null)
				dis.close();
			if (conn != null)
				conn.close();
		}
		return image;
	}

	/** Splits the text at every occurrence of the separator. */
	private static String[] splitString(String text, String separator) {
		// Always returns at least one element: "a;b;" gives ["a", "b", ""], text without the
		// separator gives [text], and "" gives [""].
		Vector parts = new Vector();
		int index = text.indexOf(separator);
		while (index >= 0) {
			parts.addElement(text.substring(0, index));
			text = text.substring(index + separator.length());
			index = text.indexOf(separator);
		}
		parts.addElement(text);
		String[] result = new String[parts.size()];
		if (parts.size() > 0) {
			for (int i = 0; i < parts.size(); i++) {
				result[i] = (String) parts.elementAt(i);
			}
		}
		return result;
	}

	/**
	 * Reads the exposures saved by saveExposures back into the queue and
	 * deletes the exposure store.
	 */
	private void restoreSavedExposures() throws RecordStoreException {
		// The store name and the TEA key material are built the same way as in saveExposures, so
		// records written there can be read here.
		String storeName = String.valueOf(partnerId) + exposureStoreSuffix;
		recordStore = RecordStore.openRecordStore(storeName, true);
		storeUsers++;
		try {
			if (recordStore.getNumRecords() > 0) {
				byte[] buffer = new byte[5];
				TEA tea = new TEA((storeName + "J2MESDK").getBytes());
				for (int i = 1; i <= recordStore.getNumRecords(); i++) {
					if (recordStore.getRecordSize(i) > buffer.length) {
						buffer = new byte[recordStore.getRecordSize(i)];
					}
					recordStore.getRecord(i, buffer, 0);
					byte[] decrypted = tea.decrypt(buffer);
					// record format: timestamp*cid:count,cid:count
					String[] parts = splitString(new String(decrypted), "*");
					if (parts.length == 2) {
						String[] entries = splitString(parts[1], ",");
						// For example "12:3,7:1" adds 3 to cid 12 and 1 to cid 7; a non-numeric
						// part throws out of the method after the finally block runs.
						for (int j = 0; j < entries.length; j++) {
							String[] pair = splitString(entries[j], ":");
							recordExposure(Integer.parseInt(pair[0]),
									Integer.parseInt(pair[1]));
						}
					}
				}
			}
		} finally {
			// The store is deleted after reading, so restored exposures exist only in the queue
			// until they are sent or saved again.
			recordStore.closeRecordStore();
			recordStore = null;
			storeUsers--;
			if (RecordStore.listRecordStores() != null) {
				RecordStore.deleteRecordStore(storeName);
			}
		}
	}

	/**
	 * Loads the stored client id, connects to the ad server to get the client
	 * id and timer settings, stores a new client id and fetches the ads.
	 */
	private boolean loadStoreAndAds() throws RecordStoreException {
		// The store is named partner id plus storeNamePrefix; its first record is the client id,
		// which is appended after '&' in the connect url exactly as stored.
		String clientIdParam = "";
		boolean storedIdFound = false;
		recordStore = RecordStore.openRecordStore(String.valueOf(partnerId)
				+ storeNamePrefix, true);
		storeUsers++;
		try {
			if (recordStore.getNumRecords() != 0) {
				storedIdFound = true;
				byte[] buffer = new byte[5];
				try {
					for (int i = 1; i <= recordStore.getNumRecords(); i++) {
						if (recordStore.getRecordSize(i) > buffer.length) {
							buffer = new byte[recordStore.getRecordSize(i)];
						}
						int length = recordStore.getRecord(i, buffer, 0);
						if (i == 1) {
							clientId = new String(buffer, 0, length);
							clientIdParam = "&" + clientId;
						}
					}
				} catch (Exception e) {
				}
			} else {
				clientIdParam = "";
			}
			// Connect request; with no stored id the url carries no client id part.
			String response = fetchContent(connectUrl + "partnerid="
					+ partnerId + clientIdParam + "&v=" + "2" + "&step="
					+ "1.0.2");
			// Two response forms: semicolon-separated settings, or a bare client id.
			// "clientid=abc;refresh_min=5" sets clientId to abc and refreshMinutes to 5, and the
			// static settings apply to later instances too.
			if (response.indexOf(";") != -1) {
				String[] settings = splitString(response, ";");
				for (int i = 0; i < settings.length; i++) {
					if (settings[i].indexOf("clientid=") != -1) {
						clientId = settings[i].substring(9);
					} else if (settings[i].indexOf("refresh_min=") != -1) {
						refreshMinutes = Integer.parseInt(settings[i].substring(12));
					} else if (settings[i].indexOf("addexposure_min=") != -1) {
						exposureMinutes = Integer.parseInt(settings[i].substring(16));
					} else if (settings[i].indexOf("splashshow=") != -1) {
						splashShowMinutes = Integer.parseInt(settings[i].substring(11));
					}
				}
				// A received id is stored only when none was stored before, so later launches
				// reuse the first one.
				if (!storedIdFound && !clientId.equals("")) {
					byte[] bytes = clientId.getBytes();
					recordStore.addRecord(bytes, 0, bytes.length);
				}
			} else if (!storedIdFound && !response.equals("")) {
				clientId = response;
				if (!clientId.equals("")) {
					byte[] bytes = clientId.getBytes();
					recordStore.addRecord(bytes, 0, bytes.length);
				}
			}
			// Ads are fetched only after the client id is settled, since it is part of the fetch
			// url.
			ads = parseAds(fetchUrl + "partnerid=" + partnerId + "&clientid="
					+ clientId + "&v=" + "2" + "&mads=1");
		} catch (Throwable e) {
			// keep whatever client id was loaded
		} finally {
			// Closed even after a failure so storeUsers returns to its starting value.
			recordStore.closeRecordStore();
			recordStore = null;
			storeUsers--;
		}
		// True whenever any client id, stored or received, is known.
		return clientId != null;
	}

	/**
	 * Saves the queued exposures encrypted in the exposure store, restoring
	 * earlier saved ones first.
	 */
	public void saveExposures() throws RecordStoreException {
		// Restoring first merges the saved records into the queue and deletes the old store, so
		// the new single record holds the combined totals without duplicates.
		String storeName = String.valueOf(partnerId) + exposureStoreSuffix;
		if (needsRestore) {
			restoreSavedExposures();
			needsRestore = false;
		}
		recordStore = RecordStore.openRecordStore(storeName, true);
		storeUsers++;
		exposureData = "";
		try {
			timestamp = currentTimestamp();
			Enumeration keys = exposureMap.keys();
			while (keys.hasMoreElements()) {
				Integer key = (Integer) keys.nextElement();
				Integer count = (Integer) exposureMap.get(key);
				exposureData = exposureData + key + ":" + count + ",";
			}
			// The shortest entry, "1:1,", is 4 characters, so an empty queue writes nothing.
			if (exposureData.length() > 3) {
				exposureData = exposureData.substring(0, exposureData.length() - 1);
				// Matches the timestamp*cid:count,cid:count layout that restoreSavedExposures
				// parses.
				String record = timestamp + "*" + exposureData;
				TEA tea = new TEA((storeName + "J2MESDK").getBytes());
				byte[] encrypted = tea.encrypt(record.getBytes());
				recordStore.addRecord(encrypted, 0, encrypted.length);
			}
		} finally {
			recordStore.closeRecordStore();
			storeUsers--;
			recordStore = null;
			// When nothing was written the store is deleted rather than left empty.
			if (exposureData.length() < 3 && RecordStore.listRecordStores() != null) {
				RecordStore.deleteRecordStore(storeName);
			}
		}
	}

	/** Replaces '+' with spaces and decodes %xx escapes. */
	private static String urlDecode(String text) {
		// '+' is replaced before decoding, so an encoded %2B still ends up as '+'.
		return HttpUtils.URLdecode(text.replace('+', ' '));
	}

	/**
	 * Loads the image for the cid set by the caller and caches it in the imageIndex slot; a splash
	 * instance with a splash image url loads that url instead. A null result is not cached as an
	 * image, so the slot is tried again on the next pass.
	 */
	public Image getImage() throws IOException {
		if (imageIndex > ads.length - 1) {
			imageIndex = 0;
		}
		Image image = images[imageIndex];
		if (image == null) {
			if (isSplash && !splashImageUrl.equals("")) {
				image = loadImage(showUrl + midpInfo + "&url=" + splashImageUrl);
			} else {
				image = loadImage(showUrl + midpInfo + "&cid=" + cid
						+ "&imgsize=" + imageSize);
			}
			images[imageIndex] = image;
		}
		imageIndex++;
		return image;
	}

	/**
	 * Reads column 2 of the imageIndex row, cutting off a "text=" key (5 characters) when present,
	 * and advances imageIndex like getImage.
	 */
	public String getTextAd() {
		if (imageIndex > ads.length - 1) {
			imageIndex = 0;
		}
		String text;
		if (ads[imageIndex][2].indexOf("text=") != -1) {
			text = urlDecode(ads[imageIndex][2].substring(5));
		} else {
			text = urlDecode(ads[imageIndex][2]);
		}
		imageIndex++;
		return text;
	}

	/** Shows the splash ad canvas; mode 0 start, 1 middle, 2 exit. */
	public static void SplashAds(int partnerId, MIDlet midletInstance,
			Displayable nextDisplay, int mode, boolean shownAlready) {
		final Display disp = Display.getDisplay(midletInstance);

		// restricting splashAds mode to vales from 0 to 2
		if (mode > EXIT || mode < START)
			mode = START;

		callCount++;
		splashMode = true;
		splashShown = shownAlready;
		disp.setCurrent(new BCAdsCanvas(partnerId, midletInstance, nextDisplay,
				mode));

	}

	/**
	 * These package-level static helpers give other classes of the package access to a banner's
	 * private state and methods through the passed instance.
	 */
	static String[][] setAds(BCAdsClientBanner banner, String[][] ads) {
		banner.ads = ads;
		return ads;
	}

	static String getFetchUrl(BCAdsClientBanner banner) {
		return banner.fetchUrl;
	}

	static int getPartnerId(BCAdsClientBanner banner) {
		return banner.partnerId;
	}

	static String getClientId(BCAdsClientBanner banner) {
		return banner.clientId;
	}

	static String[][] parseAdsFor(BCAdsClientBanner banner, String url) {
		return banner.parseAds(url);
	}

	static boolean needsRestore(BCAdsClientBanner banner) {
		return banner.needsRestore;
	}

	/**
	 * Unlike saveExposures, this does not clear needsRestore; callers use setNeedsRestore for
	 * that.
	 */
	static void restoreExposures(BCAdsClientBanner banner) throws RecordStoreException {
		banner.restoreSavedExposures();
	}

	static boolean setNeedsRestore(BCAdsClientBanner banner, boolean value) {
		banner.needsRestore = value;
		return value;
	}

	/** Sends the queued exposures to the ad server and clears the queue; a failed send keeps it. */
	static void flushExposures(BCAdsClientBanner banner) throws IOException {
		// Builds the same cid:count list as saveExposures, e.g. {12 to 3, 7 to 1} gives "12:3,7:1"
		// in the Hashtable's enumeration order.
		banner.timestamp = banner.currentTimestamp();
		banner.exposureData = "";
		if (!banner.exposureMap.isEmpty()) {
			Enumeration keys = banner.exposureMap.keys();
			while (keys.hasMoreElements()) {
				Integer key = (Integer) keys.nextElement();
				Integer count = (Integer) banner.exposureMap.get(key);
				banner.exposureData = banner.exposureData + key + ":" + count + ",";
			}
			banner.exposureData = banner.exposureData.substring(0,
					banner.exposureData.length() - 1);
			if (banner.exposureData.length() >= 3) {
				banner.fetchContent(banner.exposureUrl + "partnerid="
						+ banner.partnerId + "&clientid=" + banner.clientId
						+ "&cidnum=" + banner.exposureData + "&ts="
						+ banner.timestamp);
				// Throwing before the reset keeps the queue for the next flush.
				if (banner.fetchFailed) {
					throw new IOException("exposures not sent");
				}
			}
			banner.exposureData = "";
			// A new table replaces the queue, and the row counters are zeroed for the current rows
			// only.
			banner.exposureMap = new Hashtable();
			for (int i = 0; i < banner.ads.length; i++) {
				banner.exposureCounts[i] = 0;
			}
		}
	}

	/**
	 * The static getters below return the shared fields directly; the array getters hand out the
	 * live arrays, not copies.
	 */
	static int getSplashShowMinutes() {
		return splashShowMinutes;
	}

	static boolean isDebug() {
		return debugFlag;
	}

	static int getCallCount() {
		return callCount;
	}

	static int getSplashCount() {
		return splashCount;
	}

	static int setSplashCount(int count) {
		splashCount = count;
		return count;
	}

	static int setCallCount(int count) {
		callCount = count;
		return count;
	}

	static String[] getSplashQuestions() {
		return splashQuestions;
	}

	static String[] splitText(String text, String separator) {
		return splitString(text, separator);
	}

	static String[] getSplashBgColors() {
		return splashBgColors;
	}

	static boolean isSplashActive() {
		return splashActive;
	}

	static String getShowUrl() {
		return showUrl;
	}

	static int getMidpVersion() {
		return midpVersion;
	}

	static String[] getSplashShowUrls() {
		return splashShowUrls;
	}

	static boolean isSplashShown() {
		return splashShown;
	}

	static String[] getSplashCids() {
		return splashCids;
	}

	static Image loadSplashImage(String url) throws IOException {
		return loadImage(url);
	}

	static int getSplashMinutes() {
		return splashMinutes;
	}

	static String[] getSplashCidList() {
		return splashCidList;
	}

	static String getSplashUrl() {
		return splashUrl;
	}

	/**
	 * parseAds replaces this array on each parse, so a reference held from an earlier call no
	 * longer tracks new rows.
	 */
	static boolean[] getSplashFlags() {
		return isSplashAd;
	}
}
