/*
 * Performs WebDAV file operations through an HttpClient the caller supplies, addressing every
 * resource by its full URL. MOVE, MKCOL and PROPFIND go out as DavMethod, a bodyless request whose
 * verb is fixed at construction, while DELETE, GET and PUT use HttpClient's own request classes.
 * Each method consumes or reads the response entity before it returns, which releases the
 * connection for the next call on the same client. Results come back as status strings, as the
 * HttpResponse itself, or as an IOException for a failed PROPFIND or GET.
 */
package com.lanladex.ta.rf.http.dao.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * WebDAV file operations over Apache HttpClient: MOVE, MKCOL, DELETE, PROPFIND, GET and PUT.
 * Every path is the resource's full URL.
 */
public class DAOFileOperations
{
	private static Logger logger = Logger.getLogger("com.lanladex.ta.rf.http.dao.impl.DAOFileOperations");
	/**
	 * DAV: is the namespace URI of WebDAV XML elements; lookups match on the namespace, so an
	 * element is found whatever prefix the server gives it.
	 */
	private static final String DAV = "DAV:";

	/** A WebDAV method without a request body. */
	private static class DavMethod extends HttpRequestBase
	{
		private final String method;

		DavMethod(String method, String uri)
		{
			this.method = method;
			// URI.create throws IllegalArgumentException on a malformed URL, before any request is
			// sent.
			setURI(URI.create(uri));
		}

		@Override
		public String getMethod()
		{
			return method;
		}
	}

	public DAOFileOperations()
	{
	}

	/** Moves src to dest (both URLs), replacing dest; returns the status code. */
	public String move(HttpClient client, String src, String dest) throws IOException
	{
		DavMethod move = new DavMethod("MOVE", src);
		// Overwrite T lets the server replace an existing destination; WebDAV answers 201 when the
		// destination is new and 204 when it replaced one.
		move.setHeader("Destination", dest);
		move.setHeader("Overwrite", "T");
		return String.valueOf(status(client.execute(move)));
	}

	/** Creates the collection at path; returns the status code (201 when created). */
	public String createFolder(HttpClient client, String path) throws IOException
	{
		// A parent collection that does not exist gives 409, which the WebDAV test expects.
		return String.valueOf(status(client.execute(new DavMethod("MKCOL", path))));
	}

	public HttpResponse delete(HttpClient client, String path) throws IOException
	{
		HttpResponse response = client.execute(new HttpDelete(path));
		// The body is consumed so the connection goes back to the client; the caller gets only the
		// status line and headers.
		EntityUtils.consume(response.getEntity());
		return response;
	}

	/** The members of the collection at path (the collection itself left out). */
	public List<DavResource> getDirectoryListing(HttpClient client, String path) throws Exception
	{
		DavMethod propfind = new DavMethod("PROPFIND", path);
		// Depth 1 asks for the collection and its direct members, so subfolders appear but not
		// their contents.
		propfind.setHeader("Depth", "1");
		HttpResponse response = client.execute(propfind);
		// Anything but 207 Multi-Status, for example 404 for a missing folder, is drained and
		// raised with the status line in the message.
		if (response.getStatusLine().getStatusCode() != 207)
		{
			EntityUtils.consume(response.getEntity());
			throw new IOException("PROPFIND " + path + ": " + response.getStatusLine());
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// External entities and external DTDs are switched off so the parse reads nothing beyond
		// the response body.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;
		InputStream in = response.getEntity().getContent();
		try
		{
			doc = factory.newDocumentBuilder().parse(in);
		}
		finally
		{
			in.close();
		}
		String self = URI.create(path).getPath().replaceAll("/+$", "");
		List<DavResource> list = new ArrayList<DavResource>();
		NodeList responses = doc.getElementsByTagNameNS(DAV, "response");
		for (int i = 0; i < responses.getLength(); i++)
		{
			Element entry = (Element) responses.item(i);
			String href = text(entry, "href");
			if (URI.create(href).getPath().replaceAll("/+$", "").equals(self))
				continue;
			// An entry without getcontentlength gets length 0; a non-numeric value makes
			// Long.parseLong throw NumberFormatException.
			String length = text(entry, "getcontentlength");
			list.add(new DavResource(href, length.isEmpty() ? 0 : Long.parseLong(length)));
		}
		return list;
	}

	/** Downloads remotePath into the local file localTarget. */
	public void getContentObject(HttpClient client, String remotePath, String localTarget) throws IOException
	{
		HttpResponse response = client.execute(new HttpGet(remotePath));
		// Only 200 counts as success; the error body is drained and the local file is not created.
		if (response.getStatusLine().getStatusCode() != 200)
		{
			EntityUtils.consume(response.getEntity());
			throw new IOException("GET " + remotePath + ": " + response.getStatusLine());
		}
		// An existing file at localTarget is truncated and overwritten.
		OutputStream out = new FileOutputStream(localTarget);
		try
		{
			response.getEntity().writeTo(out);
		}
		finally
		{
			out.close();
		}
		logger.debug("Read " + remotePath + " to " + localTarget);
	}

	/** Uploads the stream to remotePath. */
	public HttpResponse setContentObject(HttpClient client, InputStream content, String remotePath) throws IOException
	{
		HttpPut put = new HttpPut(remotePath);
		// With no length given, InputStreamEntity is sent chunked and cannot be repeated.
		put.setEntity(new InputStreamEntity(content));
		// The stream can be sent once only: wait for the server's go-ahead (or its 401 challenge)
		// before the body.
		put.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, true);
		HttpResponse response = client.execute(put);
		EntityUtils.consume(response.getEntity());
		return response;
	}

	/** Uploads the local file localFile to remotePath. */
	public HttpResponse setContentObject(HttpClient client, String localFile, String remotePath) throws IOException
	{
		HttpPut put = new HttpPut(remotePath);
		// A FileEntity can be read again, so this upload has no need for Expect: continue.
		put.setEntity(new FileEntity(new File(localFile)));
		HttpResponse response = client.execute(put);
		EntityUtils.consume(response.getEntity());
		return response;
	}

	private static int status(HttpResponse response) throws IOException
	{
		// Draining before reading the code lets any response be reduced to its status without
		// holding the connection.
		EntityUtils.consume(response.getEntity());
		return response.getStatusLine().getStatusCode();
	}

	private static String text(Element parent, String name)
	{
		NodeList nodes = parent.getElementsByTagNameNS(DAV, name);
		// Takes the first matching descendant, trimmed; a missing element yields an empty string,
		// never null.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
