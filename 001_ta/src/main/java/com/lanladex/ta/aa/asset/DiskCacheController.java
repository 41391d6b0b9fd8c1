/*
 * Serves assets through a directory on local disk that acts as a cache. The constructor runs init,
 * which takes the cache root from the configuration, optionally wipes it and then recreates it, so
 * the root is set before any request arrives. Each request maps the asset id to a file under that
 * root. When the file is missing or a refetch is asked for, fetchIntoCache fills it through a temp
 * file. The file is then read back either into the HTTP response or into an in-memory stream.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayInputStream;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import javax.servlet.http.HttpServletResponse;

class DiskCacheController extends AssetController{
	/**
	 * Root directory of the cache, set once by init and used by assetFile to resolve and bound
	 * each asset path.
	 */
	File _rootOfCache;
	DiskCacheController(AssetCfgBean cfgBean) throws AssetException{
		super(cfgBean);
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		logger.debug(this,"ctor: "+cfgBean);

		init();

	}

	void init() throws AssetException{
		try{
			_rootOfCache = new File(_cfgBean.getCachePath());
			boolean clean = _cfgBean.getFlushOnStart();
			// Clearing removes the root directory itself along with its contents, which is why the
			// existence check and mkdirs come after it.
			if(clean)clearCache(_rootOfCache);
			if(!_rootOfCache.exists())_rootOfCache.mkdirs();
		}catch(AttributeNotSetException ex){
			throw new AssetException(ex.getMessage(),ex);
		}

	}
	/**
	 * this method deletes the given file or directory together
	 * with everything below it
	 * BE CAREFULL with this method
	 */
	void clearCache(File rootFile){
		Logger logger=LogFactory.getLogger(this.getClass().getName());	

		// Paths whose last element is . or .., such as /cache/. or /cache/sub/.., are refused so
		// the recursion does not step back into the directory they point to.
		if(rootFile.toString().endsWith(File.separatorChar+".")||
			rootFile.toString().endsWith(File.separatorChar+"..")){
			if(logger.isActive())logger.debug(this,"Request to delete "+rootFile+" aborted");
			return;
		}
		if(logger.isActive())logger.debug(this,"Delete of "+rootFile+" requested");	
		// delete the contents of subdirectories first
		if(rootFile.isDirectory()){
			String[] dirs = rootFile.list();
			for(int i=0;i<dirs.length;i++){
				if(logger.isActive())logger.debug(this,"Deleting "+dirs[i]);	
				File fname = new File(rootFile,dirs[i]);
				// Children are removed before the directory itself because File.delete fails on a
				// non-empty directory.
				clearCache(fname);
			}
		}

		if(rootFile.exists())rootFile.delete();
	}

	// Fetches into a temp file that is renamed into place, so a failed fetch leaves no partial file.
	private void fetchIntoCache(String assetID, File asset, Logger logger)
			throws IOException, AssetException{
		// The temp file is created in the asset's own directory, which must already exist, so the
		// rename below stays within one directory.
		File tmp = File.createTempFile("asset", ".tmp", asset.getParentFile());
		try{
			if(logger.isActive())logger.debug(this,"Not in cache "+asset);	
			FileOutputStream fos = new FileOutputStream(tmp);
			try{
				InputStream ais = fetchAsset(assetID);
				sendData(ais,fos);
				fos.flush();
			}finally{
				fos.close();
			}
			if(!tmp.renameTo(asset)) tmp.delete();
		}catch(AssetException ex){
			logger.warning(this,"Error fetching...deleting cached asset");
			tmp.delete();
			throw ex;
		}
	}

	@Override
	public void returnAsset(String assetID, HttpServletResponse rs, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		try{
			File asset = assetFile(assetID);
			if(forceFetch){
				if(logger.isActive())logger.debug(this,"Deleting "+asset);	
				// delete also returns false when the file was not cached yet, so a refetch of a
				// new asset logs this warning too.
				if(!asset.delete()){
					logger.warning(this,"Failed to delete asset...possible contention?");
				}
			}
			// if it isn't there yet, we need to fetch it
			if(!asset.exists()){
				fetchIntoCache(assetID, asset, logger);
			}
			// it IS there, so we need to pull it back
			if(logger.isActive())logger.debug(this,"Found in cache "+asset);	
			// If the rename in fetchIntoCache failed, the file is absent here, and opening it
			// throws FileNotFoundException, which reaches the caller as AssetException.
			FileInputStream fis = new FileInputStream(asset);
			try{
			String mimeType=MimeTypes.getMimeType(asset.toString(),fis);
			if(logger.isActive())logger.debug(this,"Asset "+asset+" type : "+mimeType);
			InputStream bis = new BufferedInputStream(fis);
			if(mimeType==null){ // couldn't determine...try java style
				mimeType = URLConnection.guessContentTypeFromStream(bis);
			}
			// Detection order: MimeTypes on name and content, then the JDK stream sniffing, then a
			// generic binary type.
			if(mimeType==null) mimeType="application/octet-stream";	

			if(logger.isActive())logger.debug(this,"asset type "+mimeType);
			rs.setContentType(mimeType);
			
			if(logger.isActive())logger.debug(this,"sending asset "+assetID);
			
			sendData(bis,rs.getOutputStream());
			}finally{
			fis.close();
			}
		}catch(IOException ex){
			ex.printStackTrace(System.err);
			throw new AssetException(ex);
		}

	}
	
	@Override
	public InputStream returnAssetAsStream(String assetID, boolean forceFetch)
			throws AssetException{
		Logger logger=LogFactory.getLogger(this.getClass().getName());	
		try{
			File asset = assetFile(assetID);
			if(forceFetch){
				if(logger.isActive())logger.debug(this,"Deleting "+asset);	
				if(!asset.delete()){
					logger.warning(this,"Failed to delete asset...possible contention?");
				}
			}
			// if it isn't there yet, we need to fetch it
			if(!asset.exists()){
				fetchIntoCache(assetID, asset, logger);
			}
			// it IS there, so we need to pull it back
			if(logger.isActive())logger.debug(this,"Found in cache "+asset);	
			FileInputStream fis = new FileInputStream(asset);
			FastByteArrayOutputStream fbos = new FastByteArrayOutputStream();
			try{
				// The whole file is copied into memory and closed before returning, so the caller
				// holds no open handle on the cached file.
				sendData(fis,fbos);
			}finally{
				fis.close();
			}
			return new FastByteArrayInputStream(fbos.toByteArray());
		}catch(IOException ex){
			ex.printStackTrace(System.err);
			throw new AssetException(ex);
		}

	}	

	/**
	 * resolves the asset id to a file below the root of the cache
	 */
	private File assetFile(String assetID) throws IOException{
		File asset = new File(_rootOfCache,assetID);
		String base = new File(_rootOfCache,"").getCanonicalPath();
		if(!base.endsWith(File.separator)) base = base + File.separator;
		// Canonical paths resolve .. before comparing: with root /var/cache, the id ../etc/x
		// becomes /var/etc/x and is rejected. The added separator keeps a sibling such as
		// /var/cache2 from matching, and an empty id, which resolves to the root itself, is
		// rejected too.
		if(!asset.getCanonicalPath().startsWith(base)){
			throw new IOException("Asset "+assetID+" is outside the cache");
		}
		return asset;
	}
}
