package com.lanladex.ta.aa.catalina.realm;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.catalina.realm.GenericPrincipal;

/**
 * Wrapper class for GenericPrincipal that merges an extra role into the
 * roles of an existing principal.
 * 
 */
public class THDGenericPrincipal extends GenericPrincipal {

    /**
     * ctor
     * 
     * @param role
     */
    public THDGenericPrincipal(GenericPrincipal principal, String role) {
        // create with super using the merged, sorted role list
        super(principal.getName(), principal.getPassword(), new MyArrayList(role, principal.getRoles()).getTheList(),
                principal.getUserPrincipal() == principal ? null : principal.getUserPrincipal());
    }

    /**
     * The roles are copied into a new mutable list. Null roles give an empty list, not null.
     */
    private List<String> getRolesAsList() {
        List<String> list = new ArrayList<String>();
        String[] roles = getRoles();
        if (roles != null) {
            for (int i = 0; i < roles.length; i++) {
                list.add(roles[i]);
            }
        }
        return list;
    }

    public GenericPrincipal getGenericPrincipal() {
        Principal userPri = null;
        if (this.userPrincipal != null) {
            userPri = userPrincipal;
        } else {
            userPri = null;
        }
        // The new principal gets a freshly built role list, so changing its roles does not touch
        // this principal's roles.
        return new GenericPrincipal(this.getName(), this.getPassword(), getRolesAsList(), userPri);
    }

    /**
     * A helper class to use an allowed function 'addAll' to exclude
     * duplication and sorts after the add.
     */
    protected static class MyArrayList extends ArrayList<String> {
        /**
         * Version control
         */
        public static final long serialVersionUID = 1L;

        /**
         * public c'or
         * 
         * @param role
         * @param roles
         */
        public MyArrayList(String role, String[] roles) {
            // The list gets one slot more than the existing roles, to hold the extra role. Null
            // roles need only that one slot.
            super(roles == null ? 1 : roles.length + 1);
            final HashSet<String> set = new HashSet<String>(roles == null ? 1 : roles.length + 1);
            // the single role, if any
            if (role != null) {
                // A null role is skipped. If role already appears in roles, the set keeps a single
                // copy.
                set.add(role);
            }
            // ..then role[], if any
            if (roles != null) {
                for (int i = 0; i < roles.length; i++) {
                    // Null entries in roles are dropped rather than passed on.
                    if (roles[i] != null) {
                        set.add(roles[i]);
                    }
                }
            }

            // now add to super
            addAll(set);

            // sort
            if (this.size() > 0) {
                // HashSet iteration order is not fixed, so sorting gives a repeatable natural
                // String order. For example, role "admin" with roles {"user", "admin", null} gives
                // ["admin", "user"].
                Collections.sort(this);
            }
        }

        public List<String> getTheList() {
            // This returns a plain ArrayList copy, so the super constructor gets a standard list,
            // and later changes to that copy never reach this object.
            return new ArrayList<String>(this);
        }
    }
}
