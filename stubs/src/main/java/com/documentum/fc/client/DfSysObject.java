/*
 * Stand-in for DFC's sysobject implementation: a working copy of one repository object. Attribute
 * changes, links and new content are kept by save(); checkout, cancelCheckout, checkin,
 * saveAsNew, addRendition, attachPolicy and destroy act on the repository at once.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class DfSysObject extends DfTypedObject implements IDfSysObject
{
	private final DfSession session;
	private boolean isNew;
	/** Primary content set since the last save, or null. */
	private byte[] content;

	DfSysObject(DfSession session, Map<String, List<String>> attrs, boolean isNew)
	{
		super(attrs);
		this.session = session;
		this.isNew = isNew;
	}

	private String id()
	{
		return first(attrs, "r_object_id");
	}

	private String type()
	{
		return first(attrs, "r_object_type");
	}

	private String user()
	{
		return session.getLoginUserName();
	}

	public IDfId getObjectId()
	{
		return new DfId(id());
	}

	public void save() throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			if (!isNew)
			{
				String owner = first(db.stored(id()), "r_lock_owner");
				if (!owner.isEmpty() && !owner.equals(user()))
					throw new DfException("DM_SYSOBJECT_E_LOCKED: '" + id() + "' is checked out by " + owner);
			}
			if (db.isA(type(), "dm_folder"))
				db.placeFolder(attrs);
			attrs.put("r_modify_date", Docbase.list(Docbase.now()));
			// This stub leaves r_lock_owner as it stands, where DFC's save also releases the
			// caller's checkout lock (saveLock keeps it), and it makes no i_vstamp check, so
			// saving a stale copy overwrites newer changes instead of failing as in DFC.
			db.objects.put(id(), copy(attrs));
			if (content != null)
				db.putContent(id(), first(attrs, "a_content_type"), 0, content);
			content = null;
			isNew = false;
		}
	}

	public void destroy() throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			Map<String, List<String>> stored = db.stored(id());
			if (!first(stored, "r_lock_owner").isEmpty())
				throw new DfException("DM_SYSOBJECT_E_LOCKED: cannot destroy '" + id() + "', it is checked out");
			for (Map<String, List<String>> other : db.objects.values())
				if (other.containsKey("i_folder_id") && other.get("i_folder_id").contains(id()))
					throw new DfException("DM_FOLDER_E_DESTROY_NON_EMPTY: folder '" + id() + "' is not empty");
			db.remove(id());
			List<String> rest = db.versions(first(stored, "i_chronicle_id"));
			if (Docbase.isCurrent(stored) && !rest.isEmpty())
				db.objects.get(rest.get(rest.size() - 1)).get("r_version_label").add("CURRENT");
		}
	}

	public void destroyAllVersions() throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			List<String> versions = db.versions(first(db.stored(id()), "i_chronicle_id"));
			for (String v : versions)
				if (!first(db.objects.get(v), "r_lock_owner").isEmpty())
					throw new DfException("DM_SYSOBJECT_E_LOCKED: version '" + v + "' is checked out");
			for (String v : versions)
				db.remove(v);
		}
	}

	public void link(String folderSpec) throws DfException
	{
		String folder = session.docbase().folderId(folderSpec);
		if (folder == null)
			throw new DfException("DM_API_E_NO_FOLDER: folder '" + folderSpec + "' does not exist");
		if (values("i_folder_id").contains(folder))
			throw new DfException("DM_SYSOBJECT_E_ALREADY_LINKED: already linked to '" + folderSpec + "'");
		values("i_folder_id").add(folder);
	}

	public void unlink(String folderSpec) throws DfException
	{
		String folder = session.docbase().folderId(folderSpec);
		if (folder == null || !values("i_folder_id").remove(folder))
			throw new DfException("DM_SYSOBJECT_E_NOT_LINKED: not linked to '" + folderSpec + "'");
	}

	public int getFolderIdCount()
	{
		return values("i_folder_id").size();
	}

	public IDfId getFolderId(int index) throws DfException
	{
		return new DfId(getRepeatingString("i_folder_id", index));
	}

	private void checkFormat() throws DfException
	{
		if (first(attrs, "a_content_type").isEmpty())
			throw new DfException("DM_SYSOBJECT_E_NO_FORMAT: set a_content_type before the content of '" + id() + "'");
	}

	private static byte[] read(String fileName) throws DfException
	{
		try
		{
			return Files.readAllBytes(Paths.get(fileName));
		}
		catch (IOException e)
		{
			throw new DfException("DM_API_E_FILE: cannot read file '" + fileName + "': " + e);
		}
	}

	public void setFile(String fileName) throws DfException
	{
		checkFormat();
		content = read(fileName);
	}

	public void setContent(ByteArrayOutputStream bytes) throws DfException
	{
		checkFormat();
		content = bytes.toByteArray();
	}

	private byte[] primary() throws DfException
	{
		byte[] bytes = session.docbase().primaryContent(id());
		if (bytes == null)
			throw new DfException("DM_SYSOBJECT_E_NO_CONTENT: '" + id() + "' has no content");
		return bytes;
	}

	public String getFile(String fileName) throws DfException
	{
		byte[] bytes = primary();
		try
		{
			Files.write(Paths.get(fileName), bytes);
		}
		catch (IOException e)
		{
			throw new DfException("DM_API_E_FILE: cannot write file '" + fileName + "': " + e);
		}
		return fileName;
	}

	public void addRendition(String fileName, String formatName) throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			db.stored(id());
			db.putContent(id(), formatName, 2, read(fileName));
		}
	}

	public void checkout() throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			Map<String, List<String>> stored = db.stored(id());
			String owner = first(stored, "r_lock_owner");
			if (!owner.isEmpty())
				throw new DfException("DM_SYSOBJECT_E_LOCKED: '" + id() + "' is already checked out by " + owner);
			stored.put("r_lock_owner", Docbase.list(user()));
			attrs.put("r_lock_owner", Docbase.list(user()));
		}
	}

	private Map<String, List<String>> lockedByMe(Docbase db) throws DfException
	{
		Map<String, List<String>> stored = db.stored(id());
		if (!first(stored, "r_lock_owner").equals(user()))
			throw new DfException("DM_SYSOBJECT_E_NOT_LOCKED: '" + id() + "' is not checked out by " + user());
		return stored;
	}

	public void cancelCheckout() throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			lockedByMe(db).put("r_lock_owner", Docbase.list(""));
			attrs.put("r_lock_owner", Docbase.list(""));
		}
	}

	public IDfId checkin(boolean keepLock, String versionLabels) throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			Map<String, List<String>> old = lockedByMe(db);
			String newId = db.newId(type());
			Map<String, List<String>> v = copy(attrs);
			v.put("r_object_id", Docbase.list(newId));
			v.put("i_antecedent_id", Docbase.list(id()));
			v.put("r_lock_owner", Docbase.list(keepLock ? user() : ""));
			v.put("r_modify_date", Docbase.list(Docbase.now()));
			String number = first(old, "r_version_label");
			int dot = number.lastIndexOf('.');
			// Only the last number goes up, so 1.0 gives 1.1 and 1.9 gives 1.10; a numeric label
			// in versionLabels is kept here as one more symbolic label, where DFC takes it as the
			// new version number.
			number = number.substring(0, dot + 1) + (Integer.parseInt(number.substring(dot + 1)) + 1);
			List<String> labels = Docbase.list(number, "CURRENT");
			for (String label : (versionLabels == null ? "" : versionLabels).split(","))
				if (!label.trim().isEmpty() && !labels.contains(label.trim()))
					labels.add(label.trim());
			// a symbolic label names one version of the tree: it moves to the new one
			for (String other : db.versions(first(old, "i_chronicle_id")))
				db.objects.get(other).get("r_version_label").removeAll(labels.subList(1, labels.size()));
			v.put("r_version_label", labels);
			old.put("r_lock_owner", Docbase.list(""));
			byte[] bytes = content != null ? content : db.primaryContent(id());
			db.objects.put(newId, v);
			if (bytes != null)
				db.putContent(newId, first(v, "a_content_type"), 0, bytes);
			content = null;
			return new DfId(newId);
		}
	}

	public IDfId saveAsNew(boolean shareContent) throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			String newId = db.newId(type());
			Map<String, List<String>> c = copy(attrs);
			c.put("r_object_id", Docbase.list(newId));
			c.put("i_chronicle_id", Docbase.list(newId));
			c.put("i_antecedent_id", Docbase.list(""));
			c.put("r_version_label", Docbase.list("1.0", "CURRENT"));
			c.put("r_lock_owner", Docbase.list(""));
			c.put("r_creation_date", Docbase.list(Docbase.now()));
			if (db.isA(type(), "dm_folder"))
				db.placeFolder(c);
			// shareContent is ignored: the bytes are always copied into a new content object,
			// where DFC shares the existing content when it is true.
			byte[] bytes = content != null ? content : db.primaryContent(id());
			db.objects.put(newId, c);
			if (bytes != null)
				db.putContent(newId, first(c, "a_content_type"), 0, bytes);
			return new DfId(newId);
		}
	}

	public void attachPolicy(IDfId policyId, String state, String scope) throws DfException
	{
		Docbase db = session.docbase();
		synchronized (db)
		{
			Map<String, List<String>> stored = db.stored(id());
			// This stub ignores scope and checks neither the policy nor the state; a null state is
			// stored as an empty string, where DFC puts the object in the policy's base state.
			for (Map<String, List<String>> a : new Map[] {stored, attrs})
			{
				a.put("r_policy_id", Docbase.list(policyId.getId()));
				a.put("r_current_state", Docbase.list(state == null ? "" : state));
			}
		}
	}
}
