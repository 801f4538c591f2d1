/*
 * Saves and loads app data in text files named BTAB.dll, AgentTab.dll, BLTAB.dll, COMBONEW.dll and
 * SCOMBNEW.dll. Every method resolves its file the same way by API level. Writers take the whole
 * body as one string; readers split lines on tabs or on colons, or for BLTAB.dll decode Base64
 * first. Each method catches any Exception itself, so failures show up only as null, partial or
 * missing results.
 */
package register;

import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.velrera.bliss_tab.AppContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class Info_Text {

	public void generateInfoText(String Body) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			// API 30 (R) and above use the app's own external files directory from
			// AppContext.context; older releases use Android/data on external storage directly.
			// Every method repeats this choice, so moving a file means changing all of them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BTAB.dll");
			}

			// createNewFile does nothing if the file exists; the FileOutputStream opened next
			// truncates it, so the file ends up holding only Body, written in the platform default
			// charset.
			file.createNewFile();
			file.setReadOnly();
			FileOutputStream fOut = new FileOutputStream(file);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(Body);

			myOutWriter.flush();
			myOutWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String[] getInfoFromText() {
		String[] txt = null;
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BTAB.dll");
			}
			// A missing file gives null rather than an empty array.
			if (!file.exists()) {
				return null;
			}

			// read text from file
			FileInputStream is = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			ArrayList<String[]> textFile = new ArrayList<String[]>();
			while ((line = br.readLine()) != null) {
				// Fields are tab separated, so "A\tB" becomes {"A","B"}; txt always holds the
				// fields of the latest line.
				txt = line.split("\t");
				textFile.add(txt);

			}
			br.close();
			String[] pCode = new String[textFile.size()];
			pCode = textFile.toArray(pCode);

			return pCode;

		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the fields of the last line read
			return txt;
		}
	}

	public void generateAgentInfoText(String Body) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "AgentTab.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "AgentTab.dll");
			}

			// The file is created only when missing; FileWriter with append false then replaces
			// any old content with Body.
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter myOutWriter = new FileWriter(file, false);
			BufferedWriter bwriter = new BufferedWriter(myOutWriter);

			bwriter.append(Body);
			bwriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String[] getAgentInfoFromText() {
		String[] pCode = null;
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "AgentTab.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "AgentTab.dll");
			}

			if (!file.exists()) {
				return null;
			}

			// read text from file
			FileInputStream pCodeList = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					pCodeList));
			String line;
			ArrayList<String[]> textFile = new ArrayList<String[]>();
			while ((line = br.readLine()) != null) {
				// Same tab split as getInfoFromText, for AgentTab.dll.
				pCode = line.split("\t");
				textFile.add(pCode);
			}

			br.close();

			String[] txt = new String[textFile.size()];
			txt = textFile.toArray(txt);
			return txt;
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the fields of the last line read
			return pCode;
		}
	}

	public void generateRegInfoText(String Body) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BLTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BLTAB.dll");
			}
			
			// An existing file is deleted first, so the appending writer below starts on an empty
			// file and the result holds only Body.
			if (file.exists()){
				deleteRegInfoText();
			}
			file.createNewFile();
			FileWriter myOutWriter = new FileWriter(file,true);
			BufferedWriter bwriter = new BufferedWriter(myOutWriter);

			bwriter.append(Body);
			bwriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String[] getRegInfoFromText() {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BLTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BLTAB.dll");
			}
			if (!file.exists()) {
				return null;
			}

			ArrayList<String> textFile = new ArrayList<String>();
			FileInputStream is = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			String content = "";
			// readLine drops line breaks, so the Base64 text is joined into one string before
			// decoding.
			while ((line = br.readLine()) != null) {
				content += line;

			}
			br.close();

			// The bytes are read as UTF-8 and split into lines by Scanner, so decoded text "a\nb"
			// yields {"a","b"}. A missing file or any failure, malformed Base64 included, returns
			// null.
			byte[] data = Base64.decode(content, Base64.DEFAULT);
			String text = new String(data, "UTF-8");
			final Scanner scanner = new Scanner(text);
			while (scanner.hasNextLine()) {
				textFile.add(scanner.nextLine());
			}

			return (String[]) textFile.toArray(new String[textFile.size()]);

		} catch (Exception e) {
			e.getMessage();
		}

		return null;
	}

	public void generateComboInfoText(String Body) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "COMBONEW.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "COMBONEW.dll");
			}

			// Same write sequence as generateInfoText, for COMBONEW.dll.
			file.createNewFile();
			file.setReadOnly();
			FileOutputStream fOut = new FileOutputStream(file);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

			myOutWriter.write(Body);
			myOutWriter.flush();
			myOutWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<String> getComboInfoFromText() {

		ArrayList<String> textFile = new ArrayList<String>();

		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "COMBONEW.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "COMBONEW.dll");
			}

			// Null means the file is missing; once it exists a list is returned, possibly empty.
			if (!file.exists()) {
				return null;
			}

			// read text from file
			FileInputStream is = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = br.readLine()) != null) {
				// Each line keeps only its second colon-separated field: "Plan:123" gives "123"
				// and "a:b:c" gives "b". A line without a colon throws on txt[1], which is caught,
				// and the lines read before it are returned.
				String[] txt = line.split(":");

				textFile.add(txt[1]);

			}

			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return textFile;
	}

	public void generateSComboInfoText(String Body) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "SCOMBNEW.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "SCOMBNEW.dll");
			}

			// Same write sequence as generateInfoText, for SCOMBNEW.dll.
			file.createNewFile();
			file.setReadOnly();
			FileOutputStream fOut = new FileOutputStream(file);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

			myOutWriter.write(Body);
			myOutWriter.flush();
			myOutWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<String> getSComboInfoFromText() {

		ArrayList<String> textFile = new ArrayList<String>();

		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "SCOMBNEW.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "SCOMBNEW.dll");
			}

			if (!file.exists()) {
				return null;
			}

			// read text from file
			FileInputStream is = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = br.readLine()) != null) {
				// Parsed like getComboInfoFromText: second colon-separated field per line, and a
				// partial list when a line has no colon.
				String[] txt = line.split(":");

				textFile.add(txt[1]);

			}

			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return textFile;
	}

	public void renameInfoText() {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BTAB.dll");
			}

			// The target is always Android/data/BTABN.dll on external storage, whatever directory
			// the API level chose for the source.
			if (file.exists()) {
				File dir1 = new File(sdCard, "Android/data");
				File to = new File(dir1, "BTABN.dll");
				file.renameTo(to);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Deletes BLTAB.dll if present; generateRegInfoText calls this before rewriting the file.
	 */
	public void deleteRegInfoText() {
		try {
			
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = null;
			File file = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dir = AppContext.context.getExternalFilesDir(null);
				file = new File(dir, "BLTAB.dll");
			} else {
				dir = new File(sdCard, "Android/data");
				file = new File(dir, "BLTAB.dll");
			}
			
			if (file.exists()) {
				file.delete();
				}
		}
	catch (Exception e) {
		e.printStackTrace();
	}
		
	}
}
