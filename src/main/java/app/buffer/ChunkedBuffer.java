/*
 * Collects strings in a concurrent queue with a running character count, then streams them to a
 * Writer through a caller-supplied char array. The array is written out each time it fills and
 * once more for any remainder, so no single large string holding all entries is built.
 */
package app.buffer;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 	切割的多块的缓存， 写入不会产生大块内存的拷贝
 */
public class ChunkedBuffer implements Iterable<String> {

	private ConcurrentLinkedQueue<String> entries		= null;
	private AtomicInteger				  size			= null;
	
	public ChunkedBuffer() {
		entries = new ConcurrentLinkedQueue<>();
		size = new AtomicInteger(0);
	}
	
	public int append(String s) {
		int len = s.length();
		entries.add(s);
		// Returns the new total length, counted in chars, after this string is added.
		return size.addAndGet(len);
	}
	
	public void clear() {
		entries.clear();
		size.set(0);
	}

	@Override
	public Iterator<String> iterator() {
		return entries.iterator();
	}
	
	/**
	 * Does nothing if out or buffer is null or buffer is empty, and leaves the entries in place.
	 * For example, with a 4-char buffer and entries "abc","de": "abc" fills 3 slots, "d" fills the
	 * fourth and the array is written, and "e" stays at pos 1 until the final write.
	 */
	public void flushTo(Writer out, char[] buffer) throws IOException {
		if (null != out && null != buffer && buffer.length != 0) {
			int buflen = buffer.length;
			int pos = 0;
			int left = buflen;
			
			try {
				Iterator<String> iter = iterator();
				while (iter.hasNext()) {
					String str = iter.next();
					int copy = 0;
					int count = str.length();
					int offset = 0;
					
					while (count > 0) {
						// Copies the rest of the string if it fits, otherwise only as many chars
						// as the array still has room for.
						if (left > count) {
							copy = count;
						} else {
							copy = left;
						}
						
						int end = offset + copy;
						str.getChars(offset, end, buffer, pos);
						pos += copy;
						offset = end;
						
						left -= copy;
						count -= copy;
						
						if (left == 0) {
							out.write(buffer, 0, buflen);
							
							pos = 0;
							left = buflen;
						}
					}
				}
				
				if (pos > 0) {
					out.write(buffer, 0, pos);
				}
				out.flush();
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	public int length() {
		return size.get();
	}
	
}
