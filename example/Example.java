/*
 * Builds a small schema and data set, then reads them back. The first transaction defines Person
 * with a name, an age and a friend relationship pointing back at Person, creates three instances
 * and links Ada to Brian and Brian to Carla. The second finds the schema by name and prints
 * everyone.
 */
import com.ralrafen.MtDatabase;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtRelationship;
import com.ralrafen.reflect.MtType;

/**
 * Defines a class Person (name, age, friend), stores three people and reads them back.
 */
public class Example {

    public static void main(String[] args) {
        MtDatabase db = new MtDatabase("example");
        db.open();

        // The class, its properties and the three instances are created inside this one
        // transaction and committed together by the commit below.
        db.startTransaction();
        MtAttribute name = new MtAttribute(db, "name", MtType.STRING);
        MtAttribute age = new MtAttribute(db, "age", MtType.INTEGER);
        MtClass person = new MtClass(db, "Person", null, new MtAttribute[] {name, age}, null);
        MtRelationship friend = new MtRelationship(db, "friend", person, new int[] {0, 1});
        person.addMtRelationship(friend);
        String[] names = {"Ada", "Brian", "Carla"};
        int[] ages = {36, 41, 29};
        // createInstances returns one object per name, so the loop index lines up names[i],
        // ages[i] and people[i].
        MtObject[] people = person.createInstances(names.length);
        for (int i = 0; i < people.length; i++) {
            people[i].setString(name, names[i]);
            people[i].setInteger(age, ages[i]);
        }
        people[0].setSuccessor(friend, people[1]);
        people[1].setSuccessor(friend, people[2]);
        db.commit();

        db.startTransaction();
        MtClass stored = MtClass.get(db, "Person");
        MtAttribute storedName = MtAttribute.get(db, "name", stored);
        MtAttribute storedAge = MtAttribute.get(db, "age", stored);
        MtRelationship storedFriend = MtRelationship.get(db, "friend", stored);
        for (MtObjectIterator<MtObject> it = stored.instanceIterator(); it.hasNext();) {
            MtObject p = it.next();
            MtObject f = p.getSuccessor(storedFriend);
            // The null check covers a person without a friend, which is Carla's case, since only
            // Ada and Brian got a setSuccessor call above.
            System.out.println(p.getString(storedName) + ", " + p.getInteger(storedAge)
                    + ", friend: " + (f == null ? "none" : f.getString(storedName)));
        }
        // Ends the read transaction before the database is closed.
        db.commit();
        db.close();
    }
}
