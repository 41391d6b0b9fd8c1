/*
 * Stand-in for the content server's DQL engine, for the select statements the content DAO sends:
 *   select [distinct] * | attr, ... from type [(all)] [where condition]
 * where a condition combines with and / or / not / parentheses:
 *   [any] attr = != <> < > <= >= literal,  [any] attr [not] like 'pattern',
 *   [any] attr [not] in (literal, ...),  attr is [not] null,  folder('/path'[, descend]).
 * A type selects its subtypes too; without (all) only the CURRENT version of a sysobject counts.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Dql
{
	private interface Cond
	{
		boolean test(Map<String, List<String>> o);
	}

	private interface Pred
	{
		boolean test(String value);
	}

	private final String dql;
	private final Docbase docbase;
	private final List<String> toks = new ArrayList<String>();
	private int pos = 0;

	Dql(String dql, Docbase docbase) throws DfException
	{
		this.dql = dql == null ? "" : dql;
		this.docbase = docbase;
		tokenize();
	}

	private DfException syntax(String what)
	{
		return new DfException("DM_QUERY_E_SYNTAX: " + what + " in \"" + dql + "\"");
	}

	/** Tokens; a string literal keeps its leading quote so it never reads as a word. */
	private void tokenize() throws DfException
	{
		String s = dql;
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			if (Character.isWhitespace(c))
				i++;
			else if (c == '\'')
			{
				StringBuilder b = new StringBuilder("'");
				i++;
				while (true)
				{
					if (i >= s.length())
						throw syntax("unclosed string");
					if (s.charAt(i) == '\'' && i + 1 < s.length() && s.charAt(i + 1) == '\'')
					{
						b.append('\'');
						i += 2;
					}
					else if (s.charAt(i) == '\'')
					{
						i++;
						break;
					}
					else
						b.append(s.charAt(i++));
				}
				toks.add(b.toString());
			}
			else if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.')
			{
				int j = i;
				while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_.$-".indexOf(s.charAt(j)) >= 0))
					j++;
				toks.add(s.substring(i, j).toLowerCase());
				i = j;
			}
			else if (i + 1 < s.length() && (s.startsWith("<=", i) || s.startsWith(">=", i) || s.startsWith("<>", i)
				|| s.startsWith("!=", i)))
			{
				toks.add(s.substring(i, i + 2));
				i += 2;
			}
			else if ("=<>(),*".indexOf(c) >= 0)
			{
				toks.add(String.valueOf(c));
				i++;
			}
			else
				throw syntax("unexpected '" + c + "'");
		}
	}

	private String peek()
	{
		return pos < toks.size() ? toks.get(pos) : "";
	}

	private boolean accept(String tok)
	{
		if (peek().equals(tok))
		{
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String tok) throws DfException
	{
		if (!accept(tok))
			throw syntax("expected " + tok + " but found '" + peek() + "'");
	}

	private String word() throws DfException
	{
		String t = peek();
		if (t.isEmpty() || !(Character.isLetter(t.charAt(0)) || t.charAt(0) == '_'))
			throw syntax("expected a name but found '" + t + "'");
		pos++;
		return t;
	}

	private String literal() throws DfException
	{
		String t = peek();
		if (t.startsWith("'"))
		{
			pos++;
			return t.substring(1);
		}
		if (!t.isEmpty() && (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-'))
		{
			pos++;
			return t;
		}
		throw syntax("expected a value but found '" + t + "'");
	}

	List<Map<String, List<String>>> run() throws DfException
	{
		expect("select");
		boolean distinct = accept("distinct");
		List<String> columns = new ArrayList<String>();
		if (!accept("*"))
		{
			do
				columns.add(word());
			while (accept(","));
		}
		expect("from");
		String type = word();
		docbase.checkType(type);
		boolean all = false;
		if (accept("("))
		{
			expect("all");
			expect(")");
			all = true;
		}
		Cond where = null;
		if (accept("where"))
			where = or();
		if (pos < toks.size())
			throw syntax("unexpected '" + peek() + "'");

		List<Map<String, List<String>>> rows = new ArrayList<Map<String, List<String>>>();
		Set<Map<String, List<String>>> seen = new HashSet<Map<String, List<String>>>();
		for (Map<String, List<String>> o : docbase.objects.values())
		{
			String oType = DfTypedObject.first(o, "r_object_type");
			if (!docbase.isA(oType, type) || (docbase.isA(oType, "dm_sysobject") && !all && !Docbase.isCurrent(o)))
				continue;
			if (where != null && !where.test(o))
				continue;
			Map<String, List<String>> row = new LinkedHashMap<String, List<String>>();
			for (String col : columns.isEmpty() ? new ArrayList<String>(o.keySet()) : columns)
				row.put(col, new ArrayList<String>(o.containsKey(col) ? o.get(col) : Docbase.list()));
			if (!distinct || seen.add(row))
				rows.add(DfTypedObject.copy(row));
		}
		return rows;
	}

	private Cond or() throws DfException
	{
		Cond left = and();
		while (accept("or"))
		{
			final Cond a = left, b = and();
			left = o -> a.test(o) || b.test(o);
		}
		return left;
	}

	private Cond and() throws DfException
	{
		Cond left = not();
		while (accept("and"))
		{
			final Cond a = left, b = not();
			left = o -> a.test(o) && b.test(o);
		}
		return left;
	}

	private Cond not() throws DfException
	{
		if (accept("not"))
		{
			final Cond c = not();
			return o -> !c.test(o);
		}
		return primary();
	}

	private Cond primary() throws DfException
	{
		if (accept("("))
		{
			Cond c = or();
			expect(")");
			return c;
		}
		if (accept("folder"))
		{
			expect("(");
			final String path = literal().replaceAll("/+$", "");
			final boolean descend = accept(",");
			if (descend)
				expect("descend");
			expect(")");
			return o -> {
				for (String folder : o.containsKey("i_folder_id") ? o.get("i_folder_id") : Docbase.list())
				{
					String p = docbase.folderPath(folder);
					if (p != null && (p.equals(path) || (descend && p.startsWith(path + "/"))))
						return true;
				}
				return false;
			};
		}
		final boolean any = accept("any");
		final String attr = word();
		if (accept("is"))
		{
			final boolean negate = accept("not");
			expect("null");
			return o -> negate != DfTypedObject.first(o, attr).isEmpty();
		}
		final boolean negate = accept("not");
		if (accept("like"))
		{
			// An ESCAPE clause is not parsed, so % and _ always act as wildcards; other regex
			// characters are escaped first, so 'a.b%' matches only text that starts with a.b.
			final String regex = literal().replaceAll("([\\\\\\[\\]{}().*+?^$|])", "\\\\$1").replace("%", ".*").replace("_", ".");
			return o -> negate != match(o, attr, any, v -> v.matches(regex));
		}
		if (accept("in"))
		{
			expect("(");
			final Set<String> set = new HashSet<String>();
			do
				set.add(literal());
			while (accept(","));
			expect(")");
			return o -> negate != match(o, attr, any, v -> set.contains(v));
		}
		if (negate)
			throw syntax("expected like or in after not");
		final String op = peek();
		if (!java.util.Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=").contains(op))
			throw syntax("expected a comparison after " + attr + " but found '" + op + "'");
		pos++;
		final String value = literal();
		return o -> match(o, attr, any, v -> compare(v, op, value));
	}

	/** Value 0 of the attribute, or with any, any of its values. */
	private static boolean match(Map<String, List<String>> o, String attr, boolean any, Pred p)
	{
		// An attribute the object lacks reads as empty in a condition instead of being rejected as
		// in DQL.
		List<String> values = o.containsKey(attr) ? o.get(attr) : Docbase.list();
		if (!any)
			return p.test(values.isEmpty() ? "" : values.get(0));
		for (String v : values)
			if (p.test(v))
				return true;
		return false;
	}

	private static boolean compare(String a, String op, String b)
	{
		int c;
		try
		{
			// Two values that both parse as numbers compare numerically and all else as plain
			// text, so '9' < '10' but 'a9' > 'a10', and dates compare only by their text; DQL
			// compares by the attribute's datatype.
			c = Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e)
		{
			c = a.compareTo(b);
		}
		switch (op)
		{
		case "=":
			return c == 0;
		case "!=":
		case "<>":
			return c != 0;
		case "<":
			return c < 0;
		case ">":
			return c > 0;
		case "<=":
			return c <= 0;
		default:
			return c >= 0;
		}
	}
}
