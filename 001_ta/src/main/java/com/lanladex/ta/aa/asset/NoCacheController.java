package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayInputStream;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.servlet.http.HttpServletResponse;

class NoCacheController extends AssetController{
	NoCacheController(AssetCfgBean cfgBean) throws AssetException{
		super(cfgBean);
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		logger.debug(this,"ctor: "+cfgBean);
	}

	@Override
	public void returnAsset(String assetID, HttpServletResponse rs, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		
		if(logger.isActive())logger.debug(this,"requesting asset "+assetID);
		
		try{
			String mimeType=null;
			InputStream ais = fetchAsset(assetID);

			// read the first ten bytes in...only pull what you can
			FastByteArrayInputStream fbais=null;
			byte[] header = null;

			// determine the mime type from the extension
			mimeType=MimeTypes.getMimeType(assetID);

			if(mimeType==null){ 
			// read the first ten bytes of the asset to identify it.
				if(logger.isActive()) logger.debug(this,"Asset extension type unknown...reading header");
				header = new byte[10];
				int c = ais.read(header);
				if(c<10) {
					logger.warning(this,"Can't read 10 bytes");
					// keep whatever was read so it still reaches the client
					if(c>0) fbais = new FastByteArrayInputStream(Arrays.copyOf(header,c));
				}else{
					// wrap the header bytes in a stream to identify the type
					fbais = new FastByteArrayInputStream(header);
					try{
						mimeType=MimeTypes.getMimeType(assetID,fbais);
					}catch(java.io.IOException ex){
						logger.warning(this,"Failed determining mime type",ex);
					}
				}
			}
			

			if(mimeType==null){ // couldn't determine...shove it out the same way
				logger.warning(this,"type not determined...defaulting");
				mimeType="application/octet-stream";	
			}
				
			if(logger.isActive())logger.debug(this,"asset type "+mimeType);
			rs.setContentType(mimeType);
			if(logger.isActive())logger.debug(this,"sending asset "+assetID);
			if(fbais!=null) sendData(fbais,rs.getOutputStream());

			// then blast the rest of the input
			// to the browser
			sendData(ais,rs.getOutputStream());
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
		
		return fetchAsset(assetID);

	}	

}
