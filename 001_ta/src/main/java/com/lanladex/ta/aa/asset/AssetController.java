/*
 * Base class for the asset controllers: each one holds a single configuration bean and serves an
 * asset either to a servlet response or as a stream. Subclasses share two helpers. fetchAsset
 * opens a remote asset over HTTPClient, and sendData copies a stream to an output; both report any
 * failure as an AssetException.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ProtocolNotSuppException;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;

abstract class AssetController
{
	AssetCfgBean _cfgBean;

	AssetController(AssetCfgBean cfg)
	{
		_cfgBean = cfg;
	}

	abstract void returnAsset(String id, HttpServletResponse stream, boolean reXlate) throws AssetException;
	abstract InputStream returnAssetAsStream(String id, boolean reXlate) throws AssetException;

	AssetCfgBean getConfigBean()
	{
		return _cfgBean;
	}
	
	/**
	 * Copies in 2048-byte chunks until read returns zero or less, then flushes. Neither stream is
	 * closed here, so closing them is left to the caller.
	 */
	final void sendData( InputStream in, OutputStream outStream)
		throws AssetException
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 

		try
		{
			byte[] b = new byte[2048];
			int i;
			while( (i=in.read(b))>0)
				outStream.write(b,0,i);

			outStream.flush();
			if( logger.isActive())
				logger.debug( this, "sendData done");
		}
		catch( IOException e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
		catch( Throwable e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
	}

	final InputStream fetchAsset(
		String reazon)
		throws AssetException
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 
		try
		{
			String urlS = null;

			if( reazon.toLowerCase().trim().startsWith( "http://")||
				reazon.toLowerCase().trim().startsWith( "ftp://")	||
				reazon.toLowerCase().trim().startsWith( "https://"))
				urlS = reazon;
			else
			{
				urlS = _cfgBean.buildURL(reazon);
			}
		
			if( logger.isActive())
				logger.debug( this, "Fetching: "+urlS);
		
			URL url = new URL( urlS);
			HTTPConnection cn =
				new HTTPConnection( url.getProtocol(), url.getHost(), url.getPort());
			HTTPResponse rsp = cn.Get( url.getFile());
	
			// Any status of 300 or more, including redirects that reach this point, fails with the
			// server's reason line. The caller owns the returned stream.
			if( rsp.getStatusCode() >= 300)
				throw new AssetException( rsp.getReasonLine());
	
			return rsp.getInputStream();
		}
		catch( AssetException e)
		{
			throw e;
		}
		catch( MalformedURLException e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
		catch( ProtocolNotSuppException e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
		catch( ModuleException e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
		catch( IOException e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}
		catch( Throwable e)
		{
			logger.fatal( this, e);
			throw new AssetException( e);
		}		
	}
}
