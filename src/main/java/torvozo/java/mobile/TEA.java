package torvozo.java.mobile;

/**
 * TEA block cipher working on 8-byte blocks.
 */
public class TEA
{
	private int key[] = new int[4];

	/**
	 * Constructor - builds the key from the given bytes.
	 *
	 * @param keyBytes at least 16 bytes; the first 16 form four
	 *  little-endian ints.
	 */
	public TEA(byte keyBytes[]) {
		if (keyBytes == null) {
			throw new RuntimeException("Invalid key: Key was null");
		} else if (keyBytes.length < 4 * 4) {
			throw new RuntimeException("Invalid key: Length was less than 16 bytes");
		}

		int offset = 0;
		for (int i = 0; i < 4; i++) {
			// Little-endian: bytes 01 02 03 04 give key[0] = 0x04030201; bytes past the sixteenth
			// are ignored.
			key[i]  = (keyBytes[offset++] & 0xff) | 
					((keyBytes[offset++] & 0xff) << 8) | 
					((keyBytes[offset++] & 0xff) << 16) | 
					((keyBytes[offset++] & 0xff) << 24);
		}
	}

	/**
	 * Encrypts the value; the first int of the result holds the original length.
	 */
	public byte[] encrypt(byte[] value){
		// round up to whole 8-byte blocks
		int numInts = (value.length / 8) + (value.length % 8 == 0 ? 0 : 1);
		// One length int plus two per block: 5 bytes give 1 block, 3 ints, 12 output bytes.
		int v[] = new int[(numInts << 1) + 1];
		v[0] = value.length;
		packBytes(value, v, 1);

		int n = 32, i = 1, y, z, sum, delta=0x9e3779b9;
		// Pairs start at 1; v[0] keeps the length that decrypt uses to drop padding.
		while (i < v.length) {
			sum=0; y=v[i]; z=v[i+1]; n = 32;
			while (n-->0) {
				sum += delta;
				y += (((z << 4) + key[0]) ^ z) + (sum ^ (z >>> 5)) + key[1];
				z += (((y << 4) + key[2]) ^ y) + (sum ^ (y >>> 5)) + key[3];
			}
			v[i] = y; v[i+1] = z;
			i += 2;
		}
		
		return unpackBytes(v, 0, v.length << 2);
	}

	/**
	 * Decrypts a value produced by encrypt.
	 */
	public byte[] decrypt(byte[] value){
		// Input must hold an odd number of ints, as encrypt yields, or v[i+1] overruns.
		int v[] = new int[value.length / 4];
		packBytes(value, v, 0);
	
		int n = 32, i = 1, y, z, sum, delta=0x9e3779b9;

		while (i < v.length) {
			// Equals delta * 32 wrapped to 32 bits, the sum reached after encryption's 32 rounds.
			sum=-957401312; y=v[i]; z=v[i+1]; n = 32;

			while (n-->0) {
				// Reverse order of encryption: z first, then y, then sum.
				z -= (((y << 4) + key[2]) ^ y) + (sum ^ (y >>> 5)) + key[3];
				y -= (((z << 4) + key[0]) ^ z) + (sum ^ (z >>> 5)) + key[1];
				sum -= delta;
			}
			v[i] = y; v[i+1] = z;
			i+=2;
		}
	
		byte[] result = unpackBytes(v, 1, v[0]);
		return result;
	}

	/**
	 * Packs an array of bytes into an array of ints.
	 *
	 * @param src original array
	 * @param dst destination array
	 * @param offset offset within the destination array
	*/
	private static void packBytes(byte[] src, int[] dst, int offset) {
		int phase = 24;
		if (offset < dst.length) {
			dst[offset] = 0;
		}
		for (int i = 0; i < src.length; i++) {
			dst[offset] |= ((src[i] & 0xff) << phase);
			if (phase == 0) {
				offset++;
				phase = 24;
				if (offset < dst.length) {
					dst[offset] = 0;
				}
			} else {
				phase -= 8;
			}
		}
	}

	/**
	 * An inverse of packBytes.
	*
	* @param src original array
	* @param offset offset within the source array
	* @param length number of bytes to unpack
	* @return destination array
	*/
	private static byte[] unpackBytes(int[] src, int offset, int length) {
		byte[] dst = new byte[length];
		int phase = 0;
		for (int i = 0, si = offset; i < length; i++) {
			dst[i] = (byte)(src[si] >> (24 - (phase * 8)));
		if (++phase == 4) {
				phase = 0;
				si++;
			}
		}
		
		return dst;
	}
}
