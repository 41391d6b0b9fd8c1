/*
 * Stand-in for the mainframe (MVS) ODJS HTTP drivers that OdjsCriteriaPage, OdjsJobStatusPage and
 * OdjsService_Impl post to: a loopback HTTP server (com.sun.net.httpserver) that holds a small
 * catalogue of business processes, answers the criteria driver with the process's parameters
 * (hd:bus_prcss_sub), checks and keeps submitted jobs, runs each one by writing its report to
 * the output folder, and answers the job status driver with the user's jobs
 * (hd:odjs_job_status_vw). The finished reports are served under /mvsdata/<file>.
 * Paths: /criteria_driver, /job_status_driver, /mvsdata/<file>.
 * Start: java com.lanladex.ta.stubs.odjs.OdjsDriverStandIn, settings -Dodjs.driver.port (8093),
 * -Dodjs.driver.out (a folder; default a new temporary one) and -Dodjs.driver.runMillis (time a
 * job runs before it is finished, 2000).
 */
package com.lanladex.ta.stubs.odjs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OdjsDriverStandIn {

	/** One parameter of a business process: id, prompt, and whether it must be numeric. */
	private static final class Parm {
		final String id, prompt;
		final boolean numeric;
		Parm(String id, String prompt, boolean numeric) { this.id = id; this.prompt = prompt; this.numeric = numeric; }
	}

	private static final class Process {
		final String id, desc;
		final Parm[] parms;
		Process(String id, String desc, Parm... parms) { this.id = id; this.desc = desc; this.parms = parms; }
	}

	private static final class Job {
		String id, user, processId, comment, fileName;
		long submitted, finished;
		List<String> criteria = new ArrayList<>();
	}

	/** Comparison operators offered for every parameter (value, text). */
	private static final String[][] OPERATORS = { { "EQ", "equal to" }, { "GT", "greater than" }, { "LT", "less than" } };

	private final Map<String, Process> catalogue = new LinkedHashMap<>();
	private final List<Job> jobs = new ArrayList<>();
	private final HttpServer server;
	private final File out;
	private final long runMillis;
	private int nextJob = 1;

	public OdjsDriverStandIn(int port, File out, long runMillis) throws IOException {
		this.out = out;
		this.runMillis = runMillis;
		add(new Process("1001", "Store sales by department", new Parm("STR_NBR", "Store number", true), new Parm("DEPT_NBR", "Department", true)));
		add(new Process("1002", "Open purchase orders", new Parm("VNDR_NM", "Vendor name", false)));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/criteria_driver", ex -> answer(ex, criteria(form(ex))));
		server.createContext("/job_status_driver", ex -> answer(ex, status(form(ex))));
		server.createContext("/mvsdata/", this::report);
	}

	private void add(Process p) { catalogue.put(p.id, p); }

	public void start() { server.start(); }

	public void stop() { server.stop(0); }

	public int getPort() { return server.getAddress().getPort(); }

	private static Map<String, List<String>> form(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			body = body.isEmpty() ? query : body + "&" + query;
		Map<String, List<String>> m = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "ISO-8859-1");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1");
			m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
		return m;
	}

	private static String first(Map<String, List<String>> f, String name) {
		List<String> v = f.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;");
	}

	private static String stat(String msgNbr, String langCd, String dsply, String attr) {
		return "<hd:stat msg_nbr='" + msgNbr + "' lang_cd='" + esc(langCd) + "' dsply_txt='" + esc(dsply)
				+ "' struct_id='bus_prcss_sub' attr_id='" + esc(attr) + "'/>\n";
	}

	/** The criteria driver: the parameters of a process, or a checked submit of a job. */
	private synchronized String criteria(Map<String, List<String>> f) {
		String lang = first(f, "LANG_CD");
		Process p = catalogue.get(first(f, "BUS_PRCSS_ID"));
		if (p == null)
			return bus(null, null, null, null, stat("00101", lang, "Unknown business process", "bus_prcss_id"));
		if (first(f, "POST_TYP_FLG") == null)
			return bus(p, null, null, f, stat("0", lang, "", ""));
		Job job = new Job();
		job.user = first(f, "SYSUSR_ID");
		job.processId = p.id;
		job.comment = first(f, "CMT_TXT") == null ? "" : first(f, "CMT_TXT");
		for (int i = 1; i <= p.parms.length; i++) {
			String n = String.format("%03d", i);
			String val = first(f, "VAL_" + n);
			String op = first(f, "BOOL_" + n);
			Parm parm = p.parms[i - 1];
			if (val == null || op == null)
				return bus(p, null, null, f, stat("00102", lang, parm.prompt + " needs a comparison and a value", parm.id));
			if (parm.numeric && !val.matches("[0-9]+"))
				return bus(p, null, null, f, stat("00103", lang, parm.prompt + " must be a number", parm.id));
			job.criteria.add(parm.prompt + " " + op + " " + val);
		}
		job.id = String.valueOf(nextJob++);
		job.submitted = System.currentTimeMillis();
		job.finished = job.submitted + runMillis;
		job.fileName = "odjs_" + job.id + ".pdf";
		jobs.add(job);
		return bus(p, job.id, job.comment, f, stat("0", lang, "", ""));
	}

	private String bus(Process p, String jobId, String comment, Map<String, List<String>> f, String stat) {
		StringBuilder b = new StringBuilder("<?xml version='1.0'?>\n<hd:bus_prcss_sub xmlns:hd='http://www.lanladex.com/HD'>\n").append(stat);
		if (p != null) {
			b.append("<hd:bus_prcss_sub_attr bus_prcss_id='").append(p.id).append("' bus_prcss_desc='").append(esc(p.desc))
					.append("' bp_job_id='").append(jobId == null ? "" : jobId).append("' cmt_txt='").append(esc(comment)).append("'/>\n");
			b.append("<hd:proc_dd_lit_vw1_list>\n");
			for (int i = 1; i <= p.parms.length; i++) {
				String n = String.format("%03d", i);
				String op = first(f, "BOOL_" + n);
				String val = first(f, "VAL_" + n);
				Parm parm = p.parms[i - 1];
				b.append("<hd:proc_dd_lit_vw1_list_entry bus_prcss_id='").append(p.id).append("' parm_lit_id='").append(parm.id)
						.append("' parm_seq_nbr='").append(i).append("' parm_lit_prmp_txt='").append(esc(parm.prompt))
						.append("' parm_data_typ_ind='").append(parm.numeric ? "N" : "C").append("' parm_val='").append(esc(val)).append("'>\n");
				b.append("<hd:parm_op_ind_list>\n");
				for (String[] o : OPERATORS)
					b.append("<hd:parm_op_ind_list_entry parm_op_ind='").append(o[0]).append("' dsply_txt='").append(o[1])
							.append("' sel_flg='").append(o[0].equals(op) ? "1" : "0").append("'/>\n");
				b.append("</hd:parm_op_ind_list>\n</hd:proc_dd_lit_vw1_list_entry>\n");
			}
			b.append("</hd:proc_dd_lit_vw1_list>\n");
		}
		return b.append("</hd:bus_prcss_sub>\n").toString();
	}

	/**
	 * The job status driver: the user's jobs (or the one named by BP_JOB_ID, possibly none), finishing
	 * those whose time is up; a user without any job gets status 00201.
	 */
	private synchronized String status(Map<String, List<String>> f) throws IOException {
		String user = first(f, "SYSUSR_ID");
		String only = first(f, "BP_JOB_ID");
		String lang = first(f, "LANG_CD");
		StringBuilder b = new StringBuilder("<?xml version='1.0'?>\n<hd:odjs_job_status_vw xmlns:hd='http://www.lanladex.com/HD'>\n");
		List<Job> mine = new ArrayList<>();
		for (Job j : jobs)
			if (j.user != null && j.user.equals(user) && (only == null || only.equals(j.id)))
				mine.add(j);
		boolean none = mine.isEmpty() && only == null;
		b.append(stat(none ? "00201" : "0", lang, none ? "No jobs found" : "", ""));
		b.append("<hd:bp_job_log_vw1_list>\n");
		long now = System.currentTimeMillis();
		for (Job j : mine) {
			boolean done = now >= j.finished;
			if (done)
				writeReport(j);
			b.append("<hd:bp_job_log_vw1_list_entry bp_job_id='").append(j.id).append("' bus_prcss_id='").append(j.processId)
					.append("' bus_prcss_desc='").append(esc(catalogue.get(j.processId).desc))
					.append("' subm_ts='").append(new Timestamp(j.submitted)).append("' cmt_txt='").append(esc(j.comment))
					.append("' sub_sysusr_id='").append(esc(j.user)).append("' lang_cd='").append(esc(lang))
					.append("' job_stat_cd='").append(done ? "3" : "2").append("' job_stat_desc='").append(done ? "Complete" : "Running")
					.append("' file_frmt_cd='PDF'");
			if (done)
				b.append(" compl_ts='").append(new Timestamp(j.finished)).append("' file_nm='").append(j.fileName).append("'");
			b.append("/>\n");
		}
		return b.append("</hd:bp_job_log_vw1_list>\n</hd:odjs_job_status_vw>\n").toString();
	}

	/** Writes a finished job's report once, as a one-page PDF listing the job and its criteria. */
	private void writeReport(Job j) throws IOException {
		File f = new File(out, j.fileName);
		if (f.exists())
			return;
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 750 Td 14 TL (" + pdf(catalogue.get(j.processId).desc + " - job " + j.id) + ") Tj");
		for (String c : j.criteria)
			text.append(" T* (").append(pdf(c)).append(") Tj");
		text.append(" T* (").append(pdf(j.comment)).append(") Tj ET");
		String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder doc = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			offsets[i] = doc.length();
			doc.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = doc.length();
		doc.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets)
			doc.append(String.format("%010d 00000 n \n", o));
		doc.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		out.mkdirs();
		Files.write(f.toPath(), doc.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	private static String pdf(String s) {
		return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
	}

	private void report(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/mvsdata/".length());
			File f = new File(out, name);
			if (name.contains("/") || name.contains("..") || !f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(f.toPath());
			ex.getResponseHeaders().set("Content-Type", "application/pdf");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
		} finally {
			ex.close();
		}
	}

	private static void answer(HttpExchange ex, String xml) throws IOException {
		try {
			byte[] body = xml.getBytes(StandardCharsets.ISO_8859_1);
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		String dir = System.getProperty("odjs.driver.out");
		OdjsDriverStandIn s = new OdjsDriverStandIn(Integer.getInteger("odjs.driver.port", 8093),
				dir == null ? Files.createTempDirectory("odjs-out").toFile() : new File(dir), Long.getLong("odjs.driver.runMillis", 2000));
		s.start();
		System.out.println("ODJS driver stand-in on http://127.0.0.1:" + s.getPort() + "/");
	}
}
