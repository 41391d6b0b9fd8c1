package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Properties;

/**
 * Maps an asset name to its MIME type by extension, through the table mimetypes.properties
 * (extension=type) beside this class; if the extension is unknown, the first bytes of the asset
 * are looked at. The stream is read only when it supports mark, and is reset afterwards, so the
 * caller can still send every byte.
 */
class MimeTypes
{
	private static Properties _types = loadTypes();

	private static Properties loadTypes()
	{
		Properties p = new Properties();
		try
		{
			InputStream in = MimeTypes.class.getResourceAsStream("mimetypes.properties");
			if (in != null)
			{
				p.load(in);
				in.close();
			}
		}
		catch (IOException ex)
		{
			LogFactory.getLogger(MimeTypes.class.getName()).warning(MimeTypes.class, "mime types not loaded", ex);
		}
		return p;
	}

	static void reloadTypes()
	{
		_types = loadTypes();
	}

	static String getMimeType(String name)
	{
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot < name.lastIndexOf('/'))
			return null;
		return _types.getProperty(name.substring(dot + 1).toLowerCase());
	}

	static String getMimeType(String name, InputStream in) throws IOException
	{
		String type = getMimeType(name);
		if (type != null || !in.markSupported())
			return type;
		in.mark(16);
		byte[] head = new byte[16];
		int n = in.read(head);
		in.reset();
		if (n <= 0)
			return null;
		String h = new String(head, 0, n, "ISO-8859-1");
		if (h.startsWith("%PDF"))
			return "application/pdf";
		if (h.startsWith("PK\u0003\u0004"))
			return "application/zip";
		return URLConnection.guessContentTypeFromStream(in);
	}
}
