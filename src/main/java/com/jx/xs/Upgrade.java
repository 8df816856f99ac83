/*
 * Holds the update record that Gson fills from the check-update response. Field names are matched
 * to JSON keys exactly as written, so renaming a field changes which key it reads.
 */
package com.jx.xs;

public class Upgrade {
	/**
	 * 新版本号
	 */
	private String Version;

	/**
	 * 新版本更新内容
	 */
	private String UpdateInfo;

	/**
	 * Every field is a String, so Version must hold a decimal integer for the comparison in
	 * Globals to work; a non-numeric value ends in the exception caught there.
	 */
	private String Forced;

	/**
	 * 新版本下载地址
	 */
	private String NewVerDownload;

	private String ManufacturerCount;

	private String PhoneCount;

	private String NotCheckZip;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getUpdateInfo() {
		return UpdateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		UpdateInfo = updateInfo;
	}

	public String getForced() {
		return Forced;
	}

	public void setForced(String forced) {
		Forced = forced;
	}

	public String getNewVerDownload() {
		return NewVerDownload;
	}

	public void setNewVerDownload(String newVerDownload) {
		NewVerDownload = newVerDownload;
	}

	public String getManufacturerCount() {
		return ManufacturerCount;
	}

	public void setManufacturerCount(String manufacturerCount) {
		ManufacturerCount = manufacturerCount;
	}

	public String getPhoneCount() {
		return PhoneCount;
	}

	public void setPhoneCount(String phoneCount) {
		PhoneCount = phoneCount;
	}

	public String getNotCheckZip() {
		return NotCheckZip;
	}

	public void setNotCheckZip(String notCheckZip) {
		NotCheckZip = notCheckZip;
	}
}
