/*
 * Wraps a servlet request and reads its whole body into memory when constructed. getCopy decodes
 * those bytes as text for logging, and getInputStream and getReader hand out fresh streams over
 * the same bytes, so the body can still be read after it was logged. Text uses the request's own
 * charset, or UTF-8 if it has none.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * used to allow logging of the content body of a http servlet request 
 *
 */
public class LoggingHttpRequest extends HttpServletRequestWrapper{
	 /**
	  * Adapts a plain InputStream to ServletInputStream; mark and reset are refused, so a reader
	  * that needs the start again must get a new stream.
	  */
	 private class ServletInputStreamImpl extends ServletInputStream {

		     private final InputStream is;

		     public ServletInputStreamImpl(InputStream is) {
		         this.is = is;
		     }

		     @Override
		     public synchronized void mark(int i) {
		         throw new RuntimeException(new IOException("mark/reset not supported"));
		     }

		     @Override
		     public boolean markSupported() {
		         return false;
		     }

		     @Override
		     public int read() throws IOException {
		         return is.read();
		     }

		     @Override
		     public synchronized void reset() throws IOException {
		         throw new IOException("mark/reset not supported");
		     }
		 }
	
	
	byte[] body;

	/**
	 * create a copy of the servlet request body allowing logging access
	 * @param request the origional request
	 */
	public LoggingHttpRequest(HttpServletRequest request) {
		super(request);
		try{
			// This reads the wrapped request's stream to its end, which is why getInputStream is
			// overridden below.
			InputStream in = super.getInputStream();
			List<Byte> data = new ArrayList<Byte>();
			byte[] buf = new byte[1024];
			// Reads in 1024-byte chunks until -1; e.g. a 2500-byte body takes reads of 1024, 1024
			// and 452 bytes.
			for (int n=in.read(buf);n != -1; n=in.read(buf)){
				for (int i=0;i<n;i++){
					data.add(buf[i]);
				}
			}

			body = new byte[data.size()];
			for (int i=0;i<body.length; i++){
				body[i] = data.get(i);
			}
		}catch(IOException e){
			// On a read failure the body becomes empty instead of failing construction.
			body = new byte[0];
		}
	}
	
	public String getCopy(){
		String enc = getEncoding();
		
		String ret;
		try {
			ret = new String(body, enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported charset name gives an empty string.
			ret = "";
		}
		
		return ret;
	}
	
	public String getEncoding(){
		String enc = getCharacterEncoding();
		if (enc == null){
			enc = "UTF-8";
		}
		
		return enc;
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		// Each call returns a new stream that starts at byte 0.
		return new ServletInputStreamImpl(new ByteArrayInputStream(body));
	}
	
    @Override
    public BufferedReader getReader() throws IOException {
    	String enc = getEncoding();
        return new BufferedReader(new InputStreamReader(getInputStream(), enc));
    }
}
