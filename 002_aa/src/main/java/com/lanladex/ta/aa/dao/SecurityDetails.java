package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.security.Principal;
import java.util.List;
import java.util.Map;

/**
 * Security Details interface for caller logic to plug-in users associated with a security context.
 *
 */
public interface SecurityDetails {
	/**
	 * The user's identity as a java.security.Principal.
	 */
	public Principal getPrincipal () throws QueryException;
	public Map<String, Object> getUserData () throws QueryException;
	/**
	 * Role names as strings; both these and the user data come from the caller's plug-in.
	 */
	public List<String> getRoles () throws QueryException;
}
