/*
 * Serves assets from the URL the configuration bean builds for an asset id. returnAsset answers
 * with an HTTP redirect so the client fetches the asset itself, while returnAssetAsStream
 * downloads it on the server. Neither method reads the forceFetch flag.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayInputStream;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;

class RedirectController extends AssetController{
	RedirectController(AssetCfgBean cfgBean) throws AssetException{
		super(cfgBean);
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		logger.debug(this,"ctor:"+cfgBean);
	}

	@Override
	public void returnAsset(String assetID, HttpServletResponse rs, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		
		if(logger.isActive())logger.debug(this,"requesting asset "+assetID);
		
		String fqURL = _cfgBean.buildURL(assetID);

		try{
			if(logger.isActive())logger.debug(this,"redirecting to "+fqURL);
			// sendRedirect commits the response, so nothing more may be written to it afterwards.
			rs.sendRedirect(fqURL);
		}catch(IOException ex){
			ex.printStackTrace(System.err);
			throw new AssetException(ex);
		}

	}
	
	@Override
	public InputStream returnAssetAsStream(String assetID, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		
		if(logger.isActive())logger.debug(this,"requesting asset "+assetID);
	
				// Open URL, read the input stream and hand it back
		try{
			String urlS = _cfgBean.buildURL(assetID);
			URL url = new URL(urlS);
			// The body is read fully into memory and the connection stream closed before
			// returning, so the caller gets a detached in-memory stream.
			InputStream is = url.openStream();
			FastByteArrayOutputStream faos = new FastByteArrayOutputStream();
			try{
				sendData(is,faos);
			}finally{
				is.close();
			}
			return new FastByteArrayInputStream(faos.toByteArray());
		}catch(IOException ex){
			ex.printStackTrace(System.err);
			throw new AssetException(ex);
		}
	}
}
