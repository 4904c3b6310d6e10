package torvozo.java.mobile;

/** URL encoding and decoding for the ad client's requests and answers. */
public class HttpUtils {

	/** Percent-encodes every character that is not a letter or digit. */
	public static String URLencode(String text) {
		if (text != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				if (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z'
						|| ch >= 'a' && ch <= 'z') {
					sb.append(ch);
					continue;
				}
				sb.append("%");
				if (ch <= 0x0f) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(ch));
			}
			return sb.toString();
		}
		return null;
	}

	/** Decodes %xx escapes and leaves '+' as it is. */
	public static String URLdecode(String text) {
		String decoded = text;
		String[] parts = BCAdsClientBanner.splitText(decoded, "%");
		if (parts.length > 1) {
			decoded = "";
			for (int i = 0; i < parts.length; i++) {
				if (i > 0) {
					char ch = (char) Integer.parseInt(parts[i].substring(0, 2), 16);
					parts[i] = ch + parts[i].substring(2);
				}
				decoded = decoded + parts[i];
			}
		}
		return decoded;
	}
}
