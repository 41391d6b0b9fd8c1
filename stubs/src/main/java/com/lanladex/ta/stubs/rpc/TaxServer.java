/*
 * Stand-in for the tax rate RPC server (program 536871879, version 7): answers AA_SRV_GET_TAX
 * with the rates it holds (taxrates.txt) for a state, county and city in effect on the date
 * asked; no rates for the place and date gives an RPC failure.
 */
package com.lanladex.ta.stubs.rpc;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.services.lookup.TaxClnt;
import com.lanladex.ta.aa.services.lookup.XDRaa_tax_ib;
import com.lanladex.ta.aa.services.lookup.XDRaa_tax_ob;

import java.util.List;

public class TaxServer extends JRPCServer
{
	private final List<String[]> rows;

	public TaxServer() throws Exception
	{
		super(TaxClnt.PGM, TaxClnt.VSN, false);
		rows = RpcStandIn.readData("taxrates.txt");
	}

	@Override
	public synchronized boolean DoCall(int proc, XDRStream xin, XDRStream out)
	{
		if (proc != TaxClnt.AA_SRV_GET_TAX_NBR)
			return false;
		XDRaa_tax_ib in = new XDRaa_tax_ib();
		try
		{
			in.xdr_decode(xin);
		}
		catch (RPCError e)
		{
			return false;
		}
		// state|county|city|first day (days since 1899-12-31)|sales|use|freight|labor|pst incl. gst
		String[] rates = null;
		for (String[] row : rows)
		{
			if (row[0].equalsIgnoreCase(in.aa_st_cd.trim())
				&& row[1].equalsIgnoreCase(in.aa_cnty_nm.trim())
				&& row[2].equalsIgnoreCase(in.aa_city_nm.trim())
				&& Integer.parseInt(row[3]) <= in.aa_eff_date
				&& (rates == null || Integer.parseInt(row[3]) > Integer.parseInt(rates[3])))
				rates = row;
		}
		if (rates == null)
			return false;
		XDRaa_tax_ob ob = new XDRaa_tax_ob();
		ob.aa_inv_amt = in.aa_inv_amt;
		ob.aa_eff_date = in.aa_eff_date;
		ob.aa_long_zip_cd = in.aa_long_zip_cd;
		ob.aa_st_cd = in.aa_st_cd;
		ob.aa_cnty_nm = in.aa_cnty_nm;
		ob.aa_city_nm = in.aa_city_nm;
		ob.aa_cntry_cd = in.aa_cntry_cd;
		ob.aa_total_sls_tax = Double.parseDouble(rates[4]);
		ob.aa_total_use_tax_rt = Double.parseDouble(rates[5]);
		ob.aa_freight_tax_rt = Double.parseDouble(rates[6]);
		ob.aa_labor_tax_rt = Double.parseDouble(rates[7]);
		ob.aa_pst_incl_gst_flg = rates[8];
		ob.xdr_encode(out);
		return true;
	}

	/** Settings: tax.server.port (0 = any); needs the portmapper running. */
	public static void main(String[] args) throws Exception
	{
		System.out.println("tax stand-in on port "
			+ RpcStandIn.start(new TaxServer(), "tax.server.port"));
	}
}
