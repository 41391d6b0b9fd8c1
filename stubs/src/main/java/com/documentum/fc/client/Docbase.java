/*
 * Stand-in for a Documentum repository (content server): one per docbase name, in this JVM's
 * memory. It keeps every object's attributes (folders, documents and their versions, content
 * objects) and the content bytes, and answers the DQL that Dql parses. A new docbase holds the
 * cabinets /Temp and /System.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Docbase
{
	private static final Map<String, Docbase> DOCBASES = new HashMap<String, Docbase>();
	/** Type and its supertype; hdd_doc is the document type the content DAO writes. */
	private static final Map<String, String> SUPERTYPE = new HashMap<String, String>();
	static
	{
		SUPERTYPE.put("dm_sysobject", null);
		SUPERTYPE.put("dmr_content", null);
		SUPERTYPE.put("dm_document", "dm_sysobject");
		SUPERTYPE.put("hdd_doc", "dm_document");
		SUPERTYPE.put("dm_folder", "dm_sysobject");
		SUPERTYPE.put("dm_cabinet", "dm_folder");
		SUPERTYPE.put("wcm_channel_fld", "dm_folder");
		SUPERTYPE.put("dm_policy", "dm_sysobject");
		SUPERTYPE.put("dm_webc_config", "dm_sysobject");
	}

	/** Objects by id, in creation order. */
	final Map<String, Map<String, List<String>>> objects = new LinkedHashMap<String, Map<String, List<String>>>();
	/** Content bytes by dmr_content id. */
	private final Map<String, byte[]> contents = new HashMap<String, byte[]>();
	private final String docbaseId;
	private long counter = 0;

	static synchronized Docbase named(String name) throws DfException
	{
		Docbase docbase = DOCBASES.get(name);
		if (docbase == null)
		{
			docbase = new Docbase(name);
			DOCBASES.put(name, docbase);
		}
		return docbase;
	}

	private Docbase(String name) throws DfException
	{
		docbaseId = String.format("%06x", name.hashCode() & 0xffffff);
		for (String cabinet : new String[] {"Temp", "System"})
		{
			Map<String, List<String>> attrs = create("dm_cabinet", "dmadmin");
			attrs.put("object_name", list(cabinet));
			attrs.put("r_folder_path", list("/" + cabinet));
			objects.put(DfTypedObject.first(attrs, "r_object_id"), attrs);
		}
	}

	static List<String> list(String... values)
	{
		return new ArrayList<String>(Arrays.asList(values));
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	boolean isA(String type, String base)
	{
		for (String t = type; t != null; t = SUPERTYPE.get(t))
			if (t.equals(base))
				return true;
		return false;
	}

	void checkType(String type) throws DfException
	{
		if (!SUPERTYPE.containsKey(type))
			throw new DfException("DM_API_E_BADTYPE: type '" + type + "' does not exist");
	}

	synchronized String newId(String type)
	{
		String tag = isA(type, "dm_cabinet") ? "0c" : isA(type, "dm_folder") ? "0b" : isA(type, "dm_document") ? "09"
			: type.equals("dmr_content") ? "06" : type.equals("dm_policy") ? "46" : "08";
		return tag + docbaseId + String.format("%08x", ++counter);
	}

	/** The attributes of a new object of that type (not yet stored). */
	synchronized Map<String, List<String>> create(String type, String user) throws DfException
	{
		checkType(type);
		String id = newId(type);
		Map<String, List<String>> a = new LinkedHashMap<String, List<String>>();
		a.put("r_object_id", list(id));
		a.put("r_object_type", list(type));
		a.put("object_name", list(""));
		a.put("title", list(""));
		a.put("i_chronicle_id", list(id));
		a.put("i_antecedent_id", list(""));
		a.put("r_version_label", list("1.0", "CURRENT"));
		a.put("i_folder_id", list());
		if (isA(type, "dm_folder"))
			a.put("r_folder_path", list(""));
		a.put("r_lock_owner", list(""));
		a.put("a_content_type", list(""));
		a.put("acl_name", list(""));
		a.put("log_entry", list(""));
		a.put("owner_name", list(user));
		a.put("r_creator_name", list(user));
		a.put("r_creation_date", list(now()));
		a.put("r_modify_date", list(now()));
		a.put("language_code", list(""));
		a.put("a_expiration_date", list(""));
		a.put("r_policy_id", list(""));
		a.put("r_current_state", list(""));
		return a;
	}

	synchronized Map<String, List<String>> load(String id)
	{
		Map<String, List<String>> attrs = objects.get(id == null ? "" : id.trim());
		return attrs == null ? null : DfTypedObject.copy(attrs);
	}

	Map<String, List<String>> stored(String id) throws DfException
	{
		Map<String, List<String>> attrs = objects.get(id);
		if (attrs == null)
			throw new DfException("DM_API_E_EXIST: object with id '" + id + "' does not exist (save it first)");
		return attrs;
	}

	static boolean isCurrent(Map<String, List<String>> attrs)
	{
		List<String> labels = attrs.get("r_version_label");
		return labels != null && labels.contains("CURRENT");
	}

	/** The path of a folder given by id, or null. */
	String folderPath(String id)
	{
		Map<String, List<String>> attrs = objects.get(id);
		return attrs == null || !attrs.containsKey("r_folder_path") ? null : DfTypedObject.first(attrs, "r_folder_path");
	}

	/** The id of the folder given by path or id, or null. */
	synchronized String folderId(String spec)
	{
		String s = spec == null ? "" : spec.trim();
		if (folderPath(s) != null)
			return s;
		String path = s.length() > 1 ? s.replaceAll("/+$", "") : s;
		for (Map.Entry<String, Map<String, List<String>>> e : objects.entrySet())
			if (path.equals(folderPath(e.getKey())))
				return e.getKey();
		return null;
	}

	/** The id of the folder or current object at that path, or null. */
	synchronized String idByPath(String path)
	{
		String folder = folderId(path);
		if (folder != null || path == null || path.lastIndexOf('/') < 0)
			return folder;
		String parent = folderId(path.substring(0, path.lastIndexOf('/')));
		String name = path.substring(path.lastIndexOf('/') + 1);
		for (Map.Entry<String, Map<String, List<String>>> e : objects.entrySet())
		{
			Map<String, List<String>> a = e.getValue();
			if (parent != null && isCurrent(a) && a.get("i_folder_id").contains(parent)
				&& name.equals(DfTypedObject.first(a, "object_name")))
				return e.getKey();
		}
		return null;
	}

	/** Sets a folder's r_folder_path from its name and first link; paths are unique. */
	void placeFolder(Map<String, List<String>> a) throws DfException
	{
		String name = DfTypedObject.first(a, "object_name");
		if (name.isEmpty() || name.contains("/"))
			throw new DfException("DM_FOLDER_E_BAD_NAME: folder name '" + name + "' is not valid");
		String path;
		if (isA(DfTypedObject.first(a, "r_object_type"), "dm_cabinet"))
			path = "/" + name;
		else
		{
			if (a.get("i_folder_id").isEmpty())
				throw new DfException("DM_FOLDER_E_MUST_HAVE_LINK: folder '" + name + "' is not linked to a folder");
			path = folderPath(a.get("i_folder_id").get(0)) + "/" + name;
		}
		String id = DfTypedObject.first(a, "r_object_id");
		for (Map.Entry<String, Map<String, List<String>>> e : objects.entrySet())
			if (!e.getKey().equals(id) && path.equals(folderPath(e.getKey())))
				throw new DfException("DM_FOLDER_E_PATH_EXISTS: the folder '" + path + "' already exists");
		a.put("r_folder_path", list(path));
	}

	/** The content object of that parent with that rendition number (and format, for renditions). */
	String contentId(String parentId, int rendition, String format)
	{
		for (Map.Entry<String, Map<String, List<String>>> e : objects.entrySet())
		{
			Map<String, List<String>> a = e.getValue();
			if (parentId.equals(DfTypedObject.first(a, "parent_id"))
				&& String.valueOf(rendition).equals(DfTypedObject.first(a, "rendition"))
				&& (rendition == 0 || format.equals(DfTypedObject.first(a, "full_format"))))
				return e.getKey();
		}
		return null;
	}

	/** The primary content of an object, or null when it has none. */
	synchronized byte[] primaryContent(String parentId)
	{
		String id = contentId(parentId, 0, "");
		return id == null ? null : contents.get(id);
	}

	/** Stores content as a dmr_content object of its parent, replacing the same page/rendition. */
	synchronized void putContent(String parentId, String format, int rendition, byte[] bytes)
	{
		String id = contentId(parentId, rendition, format);
		if (id == null)
		{
			id = newId("dmr_content");
			Map<String, List<String>> a = new LinkedHashMap<String, List<String>>();
			a.put("r_object_id", list(id));
			a.put("r_object_type", list("dmr_content"));
			a.put("parent_id", list(parentId));
			a.put("page", list("0"));
			a.put("rendition", list(String.valueOf(rendition)));
			objects.put(id, a);
		}
		Map<String, List<String>> a = objects.get(id);
		a.put("full_format", list(format));
		a.put("content_size", list(String.valueOf(bytes.length)));
		a.put("set_time", list(now()));
		contents.put(id, bytes.clone());
	}

	/** Removes an object and its content objects. */
	synchronized void remove(String id)
	{
		objects.remove(id);
		for (Iterator<Map.Entry<String, Map<String, List<String>>>> it = objects.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<String, Map<String, List<String>>> e = it.next();
			if (id.equals(DfTypedObject.first(e.getValue(), "parent_id")))
			{
				contents.remove(e.getKey());
				it.remove();
			}
		}
	}

	/** The versions of a version tree, oldest first. */
	List<String> versions(String chronicleId)
	{
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Map<String, List<String>>> e : objects.entrySet())
			if (chronicleId.equals(DfTypedObject.first(e.getValue(), "i_chronicle_id")))
				ids.add(e.getKey());
		return ids;
	}

	/** Runs a select statement; rows hold the selected attributes. */
	synchronized List<Map<String, List<String>>> select(String dql, DfSession session) throws DfException
	{
		return new Dql(dql, this).run();
	}
}
