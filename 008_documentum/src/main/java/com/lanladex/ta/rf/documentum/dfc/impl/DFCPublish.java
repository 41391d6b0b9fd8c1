package com.lanladex.ta.rf.documentum.dfc.impl;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Web-cache publishing: a document under a channel folder (wcm_channel_fld) is exported to the
 * target directory of each web-cache configuration (dm_webc_config) of that channel for the
 * publish state, the document's locale and its format.
 */
public class DFCPublish
{
	private static Logger logger = Logger.getLogger("com.lanladex.ta.rf.documentum.dfc.impl.DFCPublish");

	public DFCPublish()
	{
	}

	private static IDfSysObject object(IDfSession session, String objectId) throws DfException
	{
		return (IDfSysObject) session.getObject(new DfId(objectId));
	}

	/** The channel folder the object lies in, looked for up the folder tree. */
	public String getChannelId(IDfSession session, String objectId) throws DfException
	{
		IDfSysObject folder = object(session, objectId);
		do
		{
			if (folder.getFolderIdCount() == 0)
				throw new DfException("Object " + objectId + " is not in a channel folder");
			folder = object(session, folder.getFolderId(0).getId());
		}
		while (!folder.getString("r_object_type").equals("wcm_channel_fld"));
		return folder.getObjectId().getId();
	}

	public String getSelectedLocale(IDfSession session, String objectId) throws DfException
	{
		return object(session, objectId).getString("language_code");
	}

	public String getSelectedFormat(IDfSession session, String objectId) throws DfException
	{
		return object(session, objectId).getString("a_content_type");
	}

	private static String quote(String value)
	{
		return "'" + (value == null ? "" : value).replace("'", "''") + "'";
	}

	/** The DQL that selects the web-cache configurations (id, target directory) to publish to. */
	public String getChannelWebCacheQuery(IDfSession session, String state, String channelId, String locale,
		String format)
	{
		return "select r_object_id, target_root_dir from dm_webc_config where source_folder_id = " + quote(channelId)
			+ " and publish_state = " + quote(state) + " and lang_code = " + quote(locale) + " and publish_format = "
			+ quote(format);
	}

	/** One list (config id, target directory) for each configuration the query selects. */
	public List<List> getChannelWebCacheInfo(IDfSession session, String query) throws DfException
	{
		List<List> configs = new ArrayList<List>();
		IDfQuery q = new DfQuery();
		q.setDQL(query);
		IDfCollection rows = q.execute(session, IDfQuery.DF_READ_QUERY);
		try
		{
			while (rows.next())
			{
				List<String> config = new ArrayList<String>();
				config.add(rows.getString("r_object_id"));
				config.add(rows.getString("target_root_dir"));
				configs.add(config);
			}
		}
		finally
		{
			rows.close();
		}
		return configs;
	}

	/** Exports the object's content into each configuration's target directory; returns how many. */
	public int publishFile(IDfSession session, String objectId, List<List> publishingConfig) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		int published = 0;
		for (List config : publishingConfig)
		{
			File target = new File((String) config.get(1));
			target.mkdirs();
			object.getFile(new File(target, object.getString("object_name")).getPath());
			logger.debug("Published " + objectId + " with config " + config.get(0) + " to " + target);
			published++;
		}
		return published;
	}

	/** Publishes the object for that state to the web caches of its channel. */
	public int publishFile(IDfSession session, String objectId, String state) throws DfException
	{
		String channel = getChannelId(session, objectId);
		String query = getChannelWebCacheQuery(session, state, channel, getSelectedLocale(session, objectId),
			getSelectedFormat(session, objectId));
		return publishFile(session, objectId, getChannelWebCacheInfo(session, query));
	}
}
