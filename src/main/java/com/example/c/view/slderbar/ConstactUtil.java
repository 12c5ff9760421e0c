/*
 * Builds a map from each device contact's display name to one phone number by querying the Android
 * contacts provider. It walks every contact row and, for each contact that reports a phone number,
 * runs a second query on the phone data table filtered by that contact's id. Contacts without a
 * number map to null.
 */
package com.example.c.view.slderbar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ConstactUtil {

   public static Map<String,String> getAllCallRecords(Context context) {  
        Map<String,String> contactPersons = new HashMap<String,String>();  
        ContentResolver cr = context.getContentResolver();
        // The localized ascending sort does not survive in the HashMap. It only decides which
        // entry wins when two contacts share a display name.
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI ,
                null, null, null, "display_name COLLATE LOCALIZED ASC");//获得所有联系人信息的Cursor  
       // An empty contacts table skips the loop, so an empty map is returned.
       if(cursor.moveToFirst()){  
           do {
               String contactId = cursor.getString(cursor  
                       .getColumnIndex(ContactsContract.Contacts._ID));
               String contactname = cursor.getString(cursor  
                       .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
               String phoneNumber = null;  //作为返回结果集的实体变量
               // HAS_PHONE_NUMBER is read as an int; any value above zero triggers the per-contact
               // phone query.
               if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                   // 获得联系人的电话号码列表 
                   Cursor phone = cr.query(
                           ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                           null,
                           ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "+ contactId, null, null);
                   // Only the first phone row is read, so a contact with several numbers keeps
                   // just one.
                   if (phone.moveToFirst()) {
                       phoneNumber = phone
                               .getString(phone
                                       .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                   }
                   phone.close(); 
               }
               // A repeated display name overwrites the earlier entry, and a contact with no
               // number is stored with a null value.
               contactPersons.put(contactname, phoneNumber);
               }
           while(cursor.moveToNext());

           }cursor.close();  
       return contactPersons;  
   } 
}
