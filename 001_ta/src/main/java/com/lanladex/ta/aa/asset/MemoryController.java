package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayInputStream;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.http.HttpServletResponse;

class MemoryController extends AssetController{
	Hashtable _cachedAssets;
	MemoryController(AssetCfgBean cfgBean) throws AssetException{
		super(cfgBean);
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		logger.debug(this,"ctor: "+cfgBean);
		_cachedAssets = new Hashtable();
	}

	@Override
	public void returnAsset(String assetID, HttpServletResponse rs, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		if(logger.isActive())logger.debug(this,"requesting asset "+assetID);
		try{
			InputStream ais = null;
			
			if (forceFetch || !_cachedAssets.containsKey(assetID)){
				if(logger.isActive())logger.debug(this,"fetching asset "+assetID);
				// not in the cache so we need to fetch it
				ais = fetchAsset(assetID);

				// bung all the data in a byte array for
				// safety reasons we need to be finished with
				// the input stream and the cached asset before
				// reusing.
				FastByteArrayOutputStream baos = new FastByteArrayOutputStream();
				sendData(ais,baos);
				if(logger.isActive())logger.debug(this,"adding asset "+assetID+" to cache ");
				_cachedAssets.put(assetID, baos.toByteArray());
			}
			if(logger.isActive())logger.debug(this,"retreiving asset asset "+assetID+" from cache");
			ais = new FastByteArrayInputStream((byte[]) _cachedAssets.get(assetID));

			String mimeType=null;
			mimeType=MimeTypes.getMimeType(assetID, ais);
			
			if(mimeType==null) mimeType="application/octet-stream";	

			if(logger.isActive())logger.debug(this,"asset type "+mimeType);
			rs.setContentType(mimeType);
			if(logger.isActive())logger.debug(this,"sending asset "+assetID);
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
		InputStream ais=null;
		if (forceFetch || !_cachedAssets.containsKey(assetID)){
			if(logger.isActive())logger.debug(this,"fetching asset "+assetID);
			// not in the cache so we need to fetch it
			ais = fetchAsset(assetID);

			// bung all the data in a byte array for
			// safety reasons we need to be finished with
			// the input stream and the cached asset before
			// reusing.
			FastByteArrayOutputStream baos = new FastByteArrayOutputStream();
			sendData(ais,baos);
			_cachedAssets.put(assetID, baos.toByteArray());
		}
		return new FastByteArrayInputStream((byte[]) _cachedAssets.get(assetID));

	}
}
